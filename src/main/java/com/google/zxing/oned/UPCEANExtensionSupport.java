/*
 * Decodes the five-digit supplement next to a UPC/EAN code from one scanned row. It finds the
 * start guard, reads five digits while noting which ones use the alternate pattern set, and
 * derives the check digit from that parity. It then checks that digit against a weighted sum of
 * the digits. A valid read becomes a Result with two points and, where the first digit allows, a
 * suggested price. Any ReaderException raised after the guard is found hands the row and guard
 * range to the two-digit decoder in b.
 */
package com.google.zxing.oned;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.EnumMap;
import java.util.Map;

final class UPCEANExtensionSupport {
    private static final int[] a = {1, 1, 2};
    private final UPCEANExtension2Support b = new UPCEANExtension2Support();
    /**
     * Indexed by check digit; each entry is the five-bit mask of which digits were read from the
     * alternate set, with the first digit in the top bit.
     */
    private static final int[] CHECK_DIGIT_ENCODINGS = {0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};
    /**
     * These two buffers are reused by every call and reset at the start of decodeRow.
     */
    private final StringBuilder decodeRowStringBuffer = new StringBuilder();
    private final int[] decodeMiddleCounters = new int[4];

    final Result decodeRow(int rowNumber, BitArray row, int rowOffset) throws NotFoundException {
        // This call sits outside the try, so a missing start guard propagates as NotFoundException
        // without the two-digit attempt.
        int[] extensionStartRange = UPCEANReader.findGuardPattern(row, rowOffset, false, a);
        try {
            StringBuilder stringBuilder = decodeRowStringBuffer;
            stringBuilder.setLength(0);
            int[] counters = decodeMiddleCounters;
            counters[0] = 0;
            counters[1] = 0;
            counters[2] = 0;
            counters[3] = 0;
            int size = row.getSize();
            int end = extensionStartRange[1];
            int checkParity = 0;
            // The loop stops early if the row ends; fewer than five digits then fails the length
            // test below, which leads to the fallback.
            for (int i = 0; i < 5 && end < size; i++) {
                int bestMatch = UPCEANReader.decodeDigit(row, counters, end, UPCEANReader.L_AND_G_PATTERNS);
                // decodeDigit returns 0 to 19, where 10 to 19 means the alternate set; modulo 10
                // gives the digit, which is added to the code of '0'.
                stringBuilder.append((char) ((bestMatch % 10) + 48));
                for (int counter : counters) {
                    end += counter;
                }
                if (bestMatch >= 10) {
                    // Example: alternate patterns on the first and second digits set bits 16 and
                    // 8, giving 0x18, which matches check digit 0.
                    checkParity |= 1 << (4 - i);
                }
                if (i != 4) {
                    // Moves past the separator bars to the light space where the next digit
                    // starts.
                    end = row.getNextUnset(row.getNextSet(end));
                }
            }
            if (stringBuilder.length() == 5) {
                Map<ResultMetadataType, Object> map;
                for (int checkDigit = 0; checkDigit < 10; checkDigit++) {
                    if (checkParity == CHECK_DIGIT_ENCODINGS[checkDigit]) {
                        CharSequence toString = stringBuilder.toString();
                        int length = toString.length();
                        int sum = 0;
                        // Digits at even distance from the right end are weighted 3 and the rest
                        // 1, and the total is tripled; for 12345, (4+2)*3 + (5+3+1) = 27, and 27*3
                        // = 81, so the check digit must be 1.
                        for (int index = length - 2; index >= 0; index -= 2) {
                            sum += toString.charAt(index) - 48;
                        }
                        sum *= 3;
                        for (int index = length - 1; index >= 0; index -= 2) {
                            sum += toString.charAt(index) - 48;
                        }
                        // A mismatch throws inside the try, so the catch below retries the row as
                        // a two-digit extension.
                        if (((sum * 3) % 10) == checkDigit) {
                            String resultString = stringBuilder.toString();
                            if (resultString.length() != 5) {
                                map = null;
                            } else {
                                char charAt = resultString.charAt(0);
                                String suggestedPrice;
                                // Special "9xxxx" codes carry a fixed meaning instead of a price
                                priceParse:
                                {
                                    String currency = "";
                                    // The first digit picks the currency sign: 0 gives pounds, 5
                                    // gives dollars, and any other digit gives none.
                                    switch (charAt) {
                                        case '0':
                                            currency = "£";
                                            break;
                                        case '5':
                                            currency = "$";
                                            break;
                                        case '9':
                                            // 90000 yields no price and therefore no metadata; any
                                            // other code starting with 9 falls through to the
                                            // numeric parse with no sign.
                                            switch (resultString) {
                                                case "90000":
                                                    suggestedPrice = null;
                                                    break priceParse;
                                                case "99991":
                                                    suggestedPrice = "0.00";
                                                    break priceParse;
                                                case "99990":
                                                    suggestedPrice = "Used";
                                                    break priceParse;
                                                default:
                                                    break;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    // The last four digits are hundredths: 51299 gives 1299, which
                                    // splits into 12 and 99 to form $12.99.
                                    int rawAmount = Integer.parseInt(resultString.substring(1));
                                    String unitsString = String.valueOf(rawAmount / 100);
                                    int hundredths = rawAmount % 100;
                                    // Pads to two places, so 00505 becomes £5.05 rather than £5.5.
                                    String hundredthsString = hundredths < 10 ? "0".concat(String.valueOf(hundredths)) : String.valueOf(hundredths);
                                    suggestedPrice = currency + unitsString + "." + hundredthsString;
                                }
                                if (suggestedPrice == null) {
                                    map = null;
                                } else {
                                    EnumMap<ResultMetadataType, Object> enumMap = new EnumMap<>(ResultMetadataType.class);
                                    enumMap.put(ResultMetadataType.SUGGESTED_PRICE, suggestedPrice);
                                    map = enumMap;
                                }
                            }
                            // The first point is the centre of the start guard and the second is
                            // the end of the last digit, both on this row.
                            Result result = new Result(resultString, null, new ResultPoint[]{new ResultPoint(((float) (extensionStartRange[0] + extensionStartRange[1])) / 2.0f, (float) rowNumber), new ResultPoint((float) end, (float) rowNumber)}, BarcodeFormat.UPC_EAN_EXTENSION);
                            if (map != null) {
                                result.putAllMetadata(map);
                            }
                            return result;
                        } else {
                            throw NotFoundException.getNotFoundInstance();
                        }
                    }
                }
                throw NotFoundException.getNotFoundInstance();
            }
            throw NotFoundException.getNotFoundInstance();
        } catch (ReaderException unused) {
            // The row and the start range already found are passed on to the two-digit decoder.
            return this.b.decodeRow(rowNumber, row, extensionStartRange);
        }
    }
}
