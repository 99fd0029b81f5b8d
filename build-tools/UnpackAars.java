import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Unpacks the AARs that Maven resolved: the classes of each (classes.jar and libs/*.jar) into one
 * class folder, and its res/, AndroidManifest.xml and R.txt into resDir/NAME for the app's aapt step.
 * Usage: java UnpackAars.java AAR_LIST CLASS_DIR RES_DIR
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        String list = Files.readString(Path.of(args[0])).trim();
        Path classes = Path.of(args[1]);
        Path resRoot = Path.of(args[2]);
        Files.createDirectories(classes);
        Files.createDirectories(resRoot);
        StringBuilder order = new StringBuilder();
        for (String aar : list.split(File.pathSeparator)) {
            if (aar.isBlank()) continue;
            Path file = Path.of(aar);
            // the group's last segment tells apart artifacts of one name (e.g. three runtime-1.1.1)
            String name = file.getParent().getParent().getParent().getFileName() + "_"
                    + file.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = resRoot.resolve(name);
            order.append(name).append('\n');
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                        Path out = res.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        Files.writeString(resRoot.resolve("order.txt"), order.toString());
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
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
