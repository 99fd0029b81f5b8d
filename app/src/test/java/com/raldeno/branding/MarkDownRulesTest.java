/*
 * Runs asAnnotatedString over marked-up strings and checks the plain text left once markers are
 * removed, plus the span styles placed on it. styled reduces each span to text:bold:underline, so
 * one list comparison covers ranges and both style flags.
 */
package com.raldeno.branding;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;

import com.raldeno.branding.ds.compose.organisms.cells.DSText;
import com.raldeno.branding.utils.MarkDownStringExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The design system's text markup (**bold**, __underlined__, ##both##, {{link}}) as DS cells and the OTP screen's resend link show it. */
public class MarkDownRulesTest {

    private static List<String> styled(AnnotatedString s) {
        List<String> out = new ArrayList<>();
        for (AnnotatedString.Range<SpanStyle> r : s.getSpanStyles()) {
            SpanStyle st = r.getItem();
            // Span ranges are end-exclusive offsets into the marker-free text.
            out.add(s.getText().substring(r.getStart(), r.getEnd()) + ":" + FontWeight.Companion.getBold().equals(st.getFontWeight())
                    + ":" + TextDecoration.Companion.getUnderline().equals(st.getTextDecoration()));
        }
        return out;
    }

    @Test
    public void markersStyleTheirTextAndDisappearAndLinksCarryTheirLabel() throws Exception {
        // The second argument is null, so no link style is given.
        AnnotatedString s = MarkDownStringExtensionsKt.asAnnotatedString("Pay **later** with __no fees__ and ##zero## risk", null);
        assertEquals("Pay later with no fees and zero risk", s.getText());
        assertEquals(List.of("later:true:false", "no fees:false:true", "zero:true:true"), styled(s));

        // Without a link style, double braces are left in the text unchanged.
        assertEquals("plain {{text}}", MarkDownStringExtensionsKt.asAnnotatedString("plain {{text}}", null).getText());

        // The companion's factory is called reflectively by its JVM method name, taking a String,
        // a long, a TextStyle and two booleans. The resulting Auxiliary is the link style passed
        // below.
        DSText.Auxiliary link = (DSText.Auxiliary) DSText.Auxiliary.Companion.getClass().getMethod("invoke-iJQMabo", String.class,
                long.class, TextStyle.class, boolean.class, boolean.class).invoke(DSText.Auxiliary.Companion, "", 0L, TextStyle.Companion.getDefault(), true, true);
        AnnotatedString otp = MarkDownStringExtensionsKt.asAnnotatedString("No code? {{Resend}}", link);
        assertEquals("No code? Resend", otp.getText());
        // "No code? " is 9 characters, so offsets 9 to 15 cover Resend. Its string annotation
        // holds the link's label.
        assertEquals("Resend", otp.getStringAnnotations(9, 15).get(0).getItem());
        // The link is underlined but not bold.
        assertEquals(List.of("Resend:false:true"), styled(otp));
    }
}
