import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Unpacks the AARs that Maven resolved: the classes of each (classes.jar and libs/*.jar) into one
 * class folder, and its res/, assets/, AndroidManifest.xml and R.txt into resDir/NAME for the app's aapt step.
 * Classes of an AAR still built on the support library's RecyclerView (see JETIFIED) are rewritten to
 * AndroidX names, as Gradle's Jetifier does, so that they work with the app's AndroidX RecyclerView.
 * Usage: java UnpackAars.java AAR_LIST CLASS_DIR RES_DIR
 */
public class UnpackAars {
    static final String JETIFIED = "com/timehop/";
    static final String[][] ANDROIDX = {
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v4/util/LongSparseArray", "androidx/collection/LongSparseArray"}};

    public static void main(String[] args) throws IOException {
        String list = Files.readString(Path.of(args[0])).trim();
        Path classes = Path.of(args[1]);
        Path resRoot = Path.of(args[2]);
        Files.createDirectories(classes);
        Files.createDirectories(resRoot);
        // the old support libraries last: where they name a resource as AndroidX does, AndroidX's wins
        StringBuilder order = new StringBuilder(), supportOrder = new StringBuilder();
        for (String aar : list.split(File.pathSeparator)) {
            if (aar.isBlank()) continue;
            Path file = Path.of(aar);
            // the group's last segment tells apart artifacts of one name (e.g. three runtime-1.1.1)
            String name = file.getParent().getParent().getParent().getFileName() + "_"
                    + file.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = resRoot.resolve(name);
            (name.startsWith("support_") ? supportOrder : order).append(name).append('\n');
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                        Path out = res.resolve(n).normalize();
                        if (!out.startsWith(res.normalize())) continue;
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        Files.writeString(resRoot.resolve("order.txt"), order.append(supportOrder).toString());
    }

    static void unjar(InputStream jar, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
                    && !n.endsWith(".kotlin_module")) continue;
            Path out = dir.resolve(n).normalize();
            if (!out.startsWith(dir)) continue;
            Files.createDirectories(out.getParent());
            if (n.startsWith(JETIFIED) && n.endsWith(".class")) Files.write(out, jetify(zin.readAllBytes()));
            else if (n.endsWith(".class")) Files.write(out, withoutFramesAsJava6(zin.readAllBytes()));
            else Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * A Java 7 class file without stack map frames (left so by some obfuscators; dex does not need
     * them) fails the JVM's verifier; marked Java 6, it is verified by type inference instead.
     */
    static byte[] withoutFramesAsJava6(byte[] cls) {
        if (cls.length > 8 && cls[6] == 0 && cls[7] == 51
                && !new String(cls, java.nio.charset.StandardCharsets.ISO_8859_1).contains("StackMapTable")) cls[7] = 50;
        return cls;
    }

    /** Rewrites the support names in a class file's UTF-8 constants; every other byte is kept. */
    static byte[] jetify(byte[] cls) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1 -> {
                    String v = in.readUTF();
                    for (String[] m : ANDROIDX) v = v.replace(m[0], m[1]);
                    out.writeUTF(v);
                }
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        in.transferTo(out);
        return buf.toByteArray();
    }
}
