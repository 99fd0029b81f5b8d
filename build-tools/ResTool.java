import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Builds the app's resources with aapt1 (AAPT 0.2, framework API 29) from the app res and the
 * unpacked AAR res, after rewriting what aapt1 rejects or silently loses (see BUILD.md,
 * "Resources with aapt1"), then writes R.java for the app package and copies of it for library
 * packages and extra packages (one id space, ids are constants).
 *
 * Usage: java ResTool.java AAR_RES_ROOT APP_RES MANIFEST OUT [EXTRA_PACKAGE... | @FILE]
 *   AAR_RES_ROOT  folder with one <name>/{res,AndroidManifest.xml,R.txt} per AAR and order.txt
 *   APP_RES       the app's res folder (may be missing)
 *   OUT           gets libres/ (rewritten res), gen/ (R.java files), resources.ap_, R.txt
 */
public class ResTool {
    /**
     * Linked against with -I and dumped by loadFramework for its public resource names.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Has to match the manifest's package, since the R.java aapt writes is read from this
     * package's folder.
     */
    static final String APP_PACKAGE = "com.raldeno.farfetchshop";

    /**
     * Filled once by loadFramework before any rewriting, then only read.
     */
    static final Set<String> fwPublic = new HashSet<>();           // "attr/theme", "color/white", ...
    static final Map<String, String> macros = new HashMap<>();      // name -> resolved value
    /**
     * Filled in the first pass with putIfAbsent, so the first file seen with a name decides
     * between raw and xml.
     */
    static final Map<String, String> fontMoves = new ConcurrentHashMap<>(); // font name -> raw|xml
    /**
     * Every navigation resource moves to xml and gets an R.navigation field.
     */
    static final Set<String> navMoves = ConcurrentHashMap.newKeySet();
    /**
     * Added to from the parallel pass, so a concurrent set; each name becomes an attr in
     * restool_attrs.xml.
     */
    static final Set<String> standIns = ConcurrentHashMap.newKeySet(); // android_X stand-in attrs
    /**
     * Written only in the first pass and read by isRedefinition in the second.
     */
    static final Map<String, Path> attrOwner = new HashMap<>();   // attr name -> first values file defining it
    /**
     * Keyed by a description of the rewrite, with the places it happened as values.
     */
    static final Map<String, Set<String>> dropped = new ConcurrentHashMap<>(); // what -> where

    public static void main(String[] args) throws Exception {
        // Fewer than four arguments stop the run with exit code 2.
        if (args.length < 4) {
            System.err.println("usage: java ResTool.java AAR_RES_ROOT APP_RES MANIFEST OUT [EXTRA_PACKAGE...]");
            System.exit(2);
        }
        long t0 = System.currentTimeMillis();
        Path aarRoot = Path.of(args[0]), appRes = Path.of(args[1]), manifest = Path.of(args[2]);
        Path out = Path.of(args[3]);
        List<String> extraPackages = new ArrayList<>();
        // Arguments after the fourth are package names, or @path naming a file with one package a
        // line, blank lines skipped.
        for (String a : Arrays.asList(args).subList(4, args.length)) {   // @FILE: one package a line
            if (a.startsWith("@")) Files.readAllLines(Path.of(a.substring(1))).stream()
                    .map(String::trim).filter(l -> !l.isEmpty()).forEach(extraPackages::add);
            else extraPackages.add(a);
        }
        // Clears output of earlier runs so no stale rewritten file or R.java survives;
        // resources.ap_ and R.txt are overwritten by aapt itself.
        deleteTree(out.resolve("libres"));
        deleteTree(out.resolve("gen"));
        // Must come before the second pass, whose rewrites test names against fwPublic.
        loadFramework();

        // Inputs: app res first (first match wins in aapt1), then the libraries in order.txt order.
        List<String> libs = Files.readAllLines(aarRoot.resolve("order.txt")).stream().map(String::trim)
                .filter(s -> !s.isEmpty()).distinct().collect(Collectors.toList());
        // Insertion order is kept for the -S arguments, app first; the app entry is added even
        // when its folder is missing, and the walk skips it then.
        LinkedHashMap<Path, Path> resDirs = new LinkedHashMap<>(); // source res -> rewritten res
        resDirs.put(appRes, out.resolve("libres/_app/res"));
        for (String lib : libs)
            if (Files.isDirectory(aarRoot.resolve(lib + "/res")))
                resDirs.put(aarRoot.resolve(lib + "/res"), out.resolve("libres/" + lib + "/res"));

        // Pass 1: macros, font/navigation names (needed to rewrite references everywhere).
        List<Path[]> files = new ArrayList<>();
        // Raw bodies are kept until all files are read, because a macro may refer to one defined
        // in a later file.
        Map<String, String> rawMacros = new HashMap<>();
        // Matches an attr either self-closing or with a body; group 1 holds its attributes, group
        // 2 its body, which is null when self-closing.
        Pattern attrDef = Pattern.compile("<attr\\b([^>]*?)(?:/>|>(.*?)</attr>)", Pattern.DOTALL);
        // For each attr name, the highest enum/flag count seen so far.
        Map<String, Integer> attrScore = new HashMap<>();
        Pattern macroDef = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        for (Map.Entry<Path, Path> e : resDirs.entrySet()) {
            if (!Files.isDirectory(e.getKey())) continue;
            try (Stream<Path> s = Files.walk(e.getKey())) {
                // Sorting gives a fixed file order within a res dir, so ties in attrScore and the
                // putIfAbsent choices come out the same each run.
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    // Pairs each source with its path mirrored under libres; processFile may still
                    // move it to another folder.
                    files.add(new Path[] {f, e.getValue().resolve(e.getKey().relativize(f))});
                    String dir = f.getParent().getFileName().toString(), name = baseName(f);
                    if (dir.startsWith("values") && f.toString().endsWith(".xml")) {
                        String text = Files.readString(f);
                        Matcher a = attrDef.matcher(text);
                        while (a.find()) {   // owner: the definition with most enum/flag values
                            Matcher n = Pattern.compile("name=\"(\\w+)\"").matcher(a.group(1));
                            Matcher fm = Pattern.compile("format=\"([^\"]*)\"").matcher(a.group(1));
                            String body = a.group(2) == null ? "" : a.group(2);
                            // Splitting with limit −1 keeps empty pieces, so n enum or flag tags
                            // give n + 1 pieces and a score of n; a body with two <enum> children
                            // scores 2.
                            int score = body.split("<(enum|flag)\\b", -1).length - 1;   // ties: the first (app, then order.txt) wins
                            // An attr without a name matching the pattern, or with neither format
                            // nor body, is only a reference and cannot own; "android:x" never
                            // matches, since the pattern allows no colon.
                            if (!n.find() || (!fm.find() && a.group(2) == null)) continue;
                            // Only a strictly higher score takes over: an app attr with format
                            // only (0) loses to a library definition with three enums (3), but
                            // never to a later one with 0.
                            if (!attrScore.containsKey(n.group(1)) || attrScore.get(n.group(1)) < score) {
                                attrScore.put(n.group(1), score);
                                attrOwner.put(n.group(1), f);
                            }
                        }
                        if (text.contains("<macro")) {
                            Matcher m = macroDef.matcher(text);
                            while (m.find()) rawMacros.putIfAbsent(m.group(1), m.group(2).trim());
                        }
                    } else if (dir.equals("font") || dir.startsWith("font-")) {
                        // An XML font file moves to xml, any other font file to raw.
                        fontMoves.putIfAbsent(name, f.toString().endsWith(".xml") ? "xml" : "raw");
                    } else if (dir.equals("navigation") || dir.startsWith("navigation-")) {
                        navMoves.add(name);
                    }
                }
            }
        }
        // Expands nested macro references; past a depth of 20, as in a cycle, the reference is
        // left as written.
        for (String name : rawMacros.keySet()) macros.put(name, resolveMacro(name, rawMacros, 0));
        Files.createDirectories(out.resolve("libres/_app/res"));

        // Pass 2: copy + rewrite, in parallel.
        files.parallelStream().forEach(p -> {
            try { processFile(p[0], p[1]); }
            catch (Exception ex) { throw new RuntimeException("while rewriting " + p[0] + ": " + ex, ex); }
        });
        List<String> sArgs = new ArrayList<>();
        // Each rewritten res dir that exists becomes one -S argument, in the map's order.
        for (Path p : resDirs.values()) if (Files.isDirectory(p)) { sArgs.add("-S"); sArgs.add(p.toString()); }
        // Attrs that stand in for framework attrs newer than API 29. They go with the app's res, so the
        // first res dir always has an attr (aapt1 once aborted with "First type is not attr!" without).
        Path standInFile = out.resolve("libres/_app/res/values/restool_attrs.xml");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        if (standIns.isEmpty()) standIns.add("restool_first_attr");
        // A TreeSet sorts the names, so the file comes out the same every run.
        for (String a : new TreeSet<>(standIns)) sb.append("  <attr name=\"").append(a).append("\"/>\n");
        Files.createDirectories(standInFile.getParent());
        Files.writeString(standInFile, sb.append("</resources>\n"));
        // The rewrite time ends here, before aapt starts.
        long t1 = System.currentTimeMillis();

        // aapt1, one run.
        Path gen = out.resolve("gen");
        Files.createDirectories(gen);
        // -m with -J writes R.java into package folders, -f overwrites outputs, and
        // --auto-add-overlay lets later res dirs add new resources instead of only overriding.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK));
        cmd.addAll(sArgs);
        // The assets folder sits beside APP_RES, as APP_RES/../assets.
        Path assets = appRes.resolveSibling("assets");   // the app's assets (e.g. fonts) beside its res
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        for (String lib : libs)   // the libraries' assets (e.g. libphonenumber's metadata), as a merged build has them
            if (Files.isDirectory(aarRoot.resolve(lib + "/assets"))) cmd.addAll(List.of("-A", aarRoot.resolve(lib + "/assets").toString()));
        cmd.addAll(List.of("-J", gen.toString(), "-F", out.resolve("resources.ap_").toString(),
                "--output-text-symbols", out.toString()));
        // stderr goes into stdout so one read drains all output; reading it before waitFor keeps
        // aapt from blocking on a full pipe.
        Process proc = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(proc.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = proc.waitFor();
        // Drops the translation and overlay warnings and prints the rest only when something is
        // left.
        String shown = log.lines().filter(l -> !l.contains("warning: string '") && !l.contains("has no default translation")
                && !l.contains("but not defined in the default locale") && !l.startsWith("nothing matches overlay file")).collect(Collectors.joining("\n"));
        if (!shown.isBlank()) System.err.println(shown);
        if (rc != 0) { System.err.println("ResTool: aapt failed (" + rc + ")"); System.exit(1); }
        long t2 = System.currentTimeMillis();

        // R.java: the app's, plus R.font / R.navigation for the moved folders, copied to other packages.
        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java");
        String r = Files.readString(appR);
        // aapt's R.txt, held as type to name to id.
        Map<String, Map<String, String>> symbols = readSymbols(out.resolve("R.txt"));
        StringBuilder extra = new StringBuilder();
        // A moved font gets an R.font field with the id of the resource it became: font "brand"
        // moved to raw gets R.font.brand equal to R.raw.brand.
        extraClass(extra, "font", fontMoves, symbols);
        Map<String, String> navAsXml = new TreeMap<>();
        for (String n : navMoves) navAsXml.put(n, "xml");
        extraClass(extra, "navigation", navAsXml, symbols);
        // Puts the new classes before the file's last closing brace, inside class R.
        r = r.substring(0, r.lastIndexOf('}')) + extra + "}\n";
        Files.writeString(appR, r);
        Set<String> packages = new TreeSet<>(extraPackages);
        List<String> missing = new ArrayList<>();
        // Every Class.field of the app's R, to check library R.txt lines against.
        Set<String> have = rFields(r);
        for (String lib : libs) {
            Path rtxt = aarRoot.resolve(lib + "/R.txt"), man = aarRoot.resolve(lib + "/AndroidManifest.xml");
            // A library without R.txt, with an empty one, or without a manifest gets neither an R
            // copy nor a field check.
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !Files.exists(man)) continue;
            // Reads the package straight from the manifest text with a regex; the first match
            // wins.
            Matcher m = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(man));
            if (m.find()) packages.add(m.group(1));
            for (String line : Files.readAllLines(rtxt)) {   // fields library code may look up
                // R.txt lines run "int type name value" or "int[] styleable name {...}", so t[1]
                // is the type and t[2] the name.
                String[] t = line.split(" ");
                if (t.length >= 3 && !have.contains(t[1] + "." + t[2])) missing.add(lib + ": R." + t[1] + "." + t[2]);
            }
        }
        // The app package already has its own R.java.
        packages.remove(APP_PACKAGE);
        for (String pkg : packages) {
            Path f = gen.resolve(pkg.replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            // Only the package line changes, so every copy holds the same constant ids as the
            // app's R.
            Files.writeString(f, r.replaceFirst("package " + Pattern.quote(APP_PACKAGE) + ";", "package " + pkg + ";"));
        }

        // Report.
        System.out.printf("ResTool: %d res dirs, %d files rewritten/copied in %.1fs, aapt %.1fs, R copies for %d packages%n",
                resDirs.size(), files.size(), (t1 - t0) / 1000.0, (t2 - t1) / 1000.0, packages.size());
        // One line for each kind of rewrite, with its count and one example place.
        for (Map.Entry<String, Set<String>> e : new TreeMap<>(dropped).entrySet())
            System.out.println("ResTool: " + e.getKey() + " (" + e.getValue().size() + "x, e.g. "
                    + e.getValue().iterator().next() + ")");
        // Lists at most eight of the missing fields.
        if (!missing.isEmpty())
            System.out.println("ResTool: " + missing.size() + " library R.txt fields not in R, e.g. "
                    + missing.subList(0, Math.min(8, missing.size())));
        // Records the packages that got R copies.
        Files.write(out.resolve("packages.txt"), packages);
        List<String> report = new ArrayList<>();   // every rewrite, for whoever wonders where something went
        for (Map.Entry<String, Set<String>> e : new TreeMap<>(dropped).entrySet())
            for (String w : new TreeSet<>(e.getValue())) report.add(e.getKey() + ": " + w);
        for (String m : missing) report.add("library R.txt field not in R: " + m);
        Files.write(out.resolve("restool-report.txt"), report);
    }

    // ---------------------------------------------------------------- framework

    static void loadFramework() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).start();
        // Keeps spec lines flagged 0x40000000, the public resources in aapt's dump, as
        // "type/name".
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+/[\\w.]+): flags=0x40000000");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = in.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                if (m.find()) fwPublic.add(m.group(1));
            }
        }
        // An empty set would make every android: attr look unknown and get dropped, so an empty
        // dump stops the run like a failed one.
        if (p.waitFor() != 0 || fwPublic.isEmpty()) throw new IllegalStateException("aapt dump of framework failed");
    }

    /**
     * Takes a name without its android: prefix.
     */
    static boolean fwAttr(String name) { return fwPublic.contains("attr/" + name); }

    // ---------------------------------------------------------------- rewriting

    static void processFile(Path src, Path dst) throws Exception {
        String dir = src.getParent().getFileName().toString(), file = src.getFileName().toString();
        // "font-v26" gives the type "font" and the qualifiers "-v26"; "values" gives "values" and
        // "".
        String type = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
        String quals = dir.substring(type.length());
        // navigation/x.xml goes to xml/x.xml under the same qualifiers; a font goes to xml or raw
        // by its extension.
        if (type.equals("navigation")) dst = dst.getParent().resolveSibling("xml" + quals).resolve(file);
        if (type.equals("font")) dst = dst.getParent().resolveSibling((file.endsWith(".xml") ? "xml" : "raw") + quals).resolve(file);
        Files.createDirectories(dst.getParent());
        // Non-XML files and anything under raw are copied byte for byte.
        if (!file.endsWith(".xml") || type.equals("raw")) {
            Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING);
            return;
        }
        // For aarRoot/foo/res/layout/a.xml this gives "foo/layout/a.xml", used to say where a
        // rewrite happened.
        String where = src.getParent().getParent().getParent().getFileName() + "/" + dir + "/" + file;
        // Text rewrites run before parsing, so expanded macros and fixed colours are already in
        // the DOM.
        Document doc = parse(rewriteText(Files.readString(src), where));
        if (type.equals("values")) rewriteValues(doc, where, src);
        else rewriteElement(doc.getDocumentElement(), where, dst, new int[1]);
        write(doc, dst);
    }

    /** Text-level rewrites: macros, API 31+ system colours, moved font/navigation references. */
    static String rewriteText(String s, String where) {
        // An unknown macro name stays as written.
        if (s.contains("@macro/")) s = replace(s, "@macro/([\\w.]+)", m -> macros.getOrDefault(m.group(1), m.group()));
        if (s.contains("@android:color/system_"))
            s = replace(s, "@android:color/(system_\\w+)", m -> {
                // A system colour the framework publishes is kept.
                if (fwPublic.contains("color/" + m.group(1))) return m.group();
                note("@android:color/system_* replaced by fixed colour", where);
                return sysColor(m.group(1));
            });
        // A plain replace is enough, since every navigation file moves to xml.
        if (s.contains("@navigation/")) s = s.replace("@navigation/", "@xml/");
        if (s.contains("@font/"))
            s = replace(s, "@font/(\\w+)", m -> "@" + fontMoves.getOrDefault(m.group(1), "font") + "/" + m.group(1));
        return s;
    }

    static void rewriteValues(Document doc, String where, Path src) {
        // children returns a list taken beforehand, so removing elements in the loop skips none.
        for (Element e : children(doc.getDocumentElement())) {
            switch (e.getTagName()) {
                case "attr" -> {   // aapt1 rejects a second definition of an enum/flag attr, even an identical one
                    if (isRedefinition(e, src)) e.getParentNode().removeChild(e);
                }
                case "macro" -> e.getParentNode().removeChild(e);
                // <id name="x"/> becomes <item type="id" name="x"/>.
                case "id" -> { doc.renameNode(e, null, "item"); e.setAttribute("type", "id"); }
                case "dimen" -> {
                    // A percentage dimen such as 50% becomes an item of format fraction.
                    if (e.getTextContent().trim().endsWith("%")) {
                        doc.renameNode(e, null, "item");
                        e.setAttribute("type", "dimen");
                        e.setAttribute("format", "fraction");
                    }
                }
                case "declare-styleable" -> {
                    for (Element a : children(e)) {
                        String n = a.getAttribute("name");
                        // A styleable attr that redefines an attr owned by another file is reduced
                        // to a bare reference.
                        if (a.getTagName().equals("attr") && isRedefinition(a, src)) {
                            a.removeAttribute("format");
                            for (Element c : children(a)) a.removeChild(c);
                        }
                        // Only android: attrs go on; they lose format and children, since the
                        // framework defines them.
                        if (!a.getTagName().equals("attr") || !n.startsWith("android:")) continue;
                        a.removeAttribute("format");
                        for (Element c : children(a)) a.removeChild(c);
                        // substring(8) strips "android:": an android:foo unknown to API 29 becomes
                        // android_foo and is declared in restool_attrs.xml.
                        if (!fwAttr(n.substring(8))) {  // keep the R.styleable field and index with a stand-in
                            a.setAttribute("name", "android_" + n.substring(8));
                            standIns.add("android_" + n.substring(8));
                            note("styleable attrs newer than API 29 -> stand-in attr android_X", where + " " + n);
                        }
                    }
                }
                case "style" -> {
                    for (Element it : children(e)) {
                        String n = it.getAttribute("name");
                        if (n.startsWith("android:") && !fwAttr(n.substring(8))) {
                            e.removeChild(it);
                            note("style items of attrs newer than API 29 dropped", where + " " + n);
                        }
                    }
                }
                default -> { }
            }
        }
    }

    static boolean isRedefinition(Element attr, Path src) {
        Path owner = attrOwner.get(attr.getAttribute("name"));
        // An attr counts as a definition when it has a format or children, or sits directly under
        // <resources>.
        boolean def = attr.hasAttribute("format") || !children(attr).isEmpty() || attr.getParentNode() == attr.getOwnerDocument().getDocumentElement();
        // No redefinition in the owner's own file, or when no owner was recorded, as for android:
        // names.
        if (!def || owner == null || owner.equals(src)) return false;
        // The greedy pattern cuts the path down to its last "lib/res/" part:
        // .../foo/res/values/attrs.xml becomes foo/res/values/attrs.xml.
        note("attrs defined again in a later library reduced to references", src.toString().replaceAll(".*/(.*/res/)", "$1") + " " + attr.getAttribute("name"));
        return true;
    }

    /** Non-values XML: unknown android: attrs, forward @id, inline <aapt:attr>. */
    static void rewriteElement(Element el, String where, Path dst, int[] counter) throws Exception {
        NamedNodeMap attrs = el.getAttributes();
        // Walks backwards, because removing an attribute shifts the indices of those after it.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            String n = a.getName(), v = a.getValue();
            // Only in color folders, judged by the destination folder name, such as color or
            // color-v23.
            if (n.equals("android:lStar") && dst.getParent().getFileName().toString().startsWith("color")) {
                el.removeAttributeNode(a);   // androidx.core's ColorStateListInflaterCompat reads app:lStar too
                Element root = el.getOwnerDocument().getDocumentElement();
                String app = root.getAttribute("xmlns:app");
                // Declares the res-auto app namespace on the root if it is missing; if app is
                // already bound to another URI, lStar is only removed.
                if (app.isEmpty()) root.setAttribute("xmlns:app", app = "http://schemas.android.com/apk/res-auto");
                if (app.equals("http://schemas.android.com/apk/res-auto")) el.setAttribute("app:lStar", v);
                note("android:lStar in color state lists -> app:lStar (read by androidx.core's inflater)", where);
            } else if (n.startsWith("android:") && !fwAttr(n.substring(8))) {
                el.removeAttributeNode(a);
                note("XML attributes newer than API 29 dropped", where + " " + n);
            } else if (v.startsWith("@id/")) {
                // @id/x becomes @+id/x so aapt1 creates the id even when it is used before its
                // definition.
                a.setValue("@+id/" + v.substring(4));
            }
        }
        for (Element c : children(el)) {
            // An aapt:attr child is pulled out into its own file; any other child is rewritten in
            // place.
            if (c.getTagName().equals("aapt:attr")) extractInline(el, c, where, dst, counter);
            else rewriteElement(c, where, dst, counter);
        }
    }

    /** Moves the single child of an <aapt:attr name="X"> to its own file and sets X="@type/file__N". */
    static void extractInline(Element parent, Element aaptAttr, String where, Path dst, int[] counter) throws Exception {
        // Takes the first element child; text and comments are skipped by children.
        Element content = children(aaptAttr).get(0);
        String tag = content.getTagName();
        // A gradient goes to color, an interpolator tag to interpolator, animator tags to
        // animator, anything else, such as a vector, to drawable.
        String type = switch (tag) {
            case "objectAnimator", "animator", "set", "propertyValuesHolder" -> "animator";
            case "pathInterpolator", "linearInterpolator", "accelerateInterpolator", "decelerateInterpolator",
                 "accelerateDecelerateInterpolator", "overshootInterpolator", "anticipateInterpolator",
                 "anticipateOvershootInterpolator", "bounceInterpolator", "cycleInterpolator" -> "interpolator";
            case "gradient" -> "color";
            default -> "drawable";
        };
        String dir = dst.getParent().getFileName().toString();
        String quals = dir.contains("-") ? dir.substring(dir.indexOf('-')) : "";
        // The counter is shared with nested extractions, so names such as anim__0 and anim__1
        // never repeat within one source file.
        String name = baseName(dst) + "__" + counter[0]++;
        // Keeps the source qualifiers: an objectAnimator inside drawable-v24/x.xml goes to
        // animator-v24/x__0.xml.
        Path target = dst.getParent().resolveSibling(type + quals).resolve(name + ".xml");
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = (Element) d.importNode(content, true);
        d.appendChild(root);
        // Copies namespace declarations from the source root so prefixed attributes in the new
        // file keep their binding, unless the element declares its own.
        NamedNodeMap rootAttrs = parent.getOwnerDocument().getDocumentElement().getAttributes();
        for (int i = 0; i < rootAttrs.getLength(); i++) {
            Attr a = (Attr) rootAttrs.item(i);
            if (a.getName().startsWith("xmlns:") && !root.hasAttribute(a.getName())) root.setAttribute(a.getName(), a.getValue());
        }
        // Rewrites with the new path, so nested aapt:attr blocks are extracted too and the
        // color-folder check looks at the new folder.
        rewriteElement(root, where, target, counter);
        Files.createDirectories(target.getParent());
        write(d, target);
        parent.removeChild(aaptAttr);
        // The parent attribute named by the aapt:attr now points to the new file, as in
        // "@animator/x__0".
        parent.setAttribute(aaptAttr.getAttribute("name"), "@" + type + "/" + name);
    }

    // ---------------------------------------------------------------- R.java helpers

    static Map<String, Map<String, String>> readSymbols(Path rtxt) throws IOException {
        Map<String, Map<String, String>> m = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // int[] lines fail the t[0] check and are skipped; the limit of 4 keeps the id in one
            // piece.
            String[] t = line.split(" ", 4);
            if (t.length == 4 && t[0].equals("int")) m.computeIfAbsent(t[1], k -> new HashMap<>()).put(t[2], t[3]);
        }
        return m;
    }

    static void extraClass(StringBuilder sb, String cls, Map<String, String> names, Map<String, Map<String, String>> sym) {
        // An empty map writes no class; names with no id in R.txt are skipped, so a written class
        // can be empty.
        if (names.isEmpty()) return;
        sb.append("    public static final class ").append(cls).append(" {\n");
        for (Map.Entry<String, String> e : new TreeMap<>(names).entrySet()) {
            // The map value is the type the resource moved to, so its id is looked up under raw or
            // xml.
            String id = sym.getOrDefault(e.getValue(), Map.of()).get(e.getKey());
            if (id != null) sb.append("        public static final int ").append(e.getKey()).append("=").append(id).append(";\n");
        }
        sb.append("    }\n");
    }

    static Set<String> rFields(String r) {
        Set<String> s = new HashSet<>();
        // Follows the current class from "class X {" and records int and int[] fields as
        // Class.field: "attr" then "foo" gives "attr.foo".
        Matcher m = Pattern.compile("class (\\w+) \\{|public static final int(?:\\[\\])? (\\w+)").matcher(r);
        String cls = "";
        while (m.find()) if (m.group(1) != null) cls = m.group(1); else s.add(cls + "." + m.group(2));
        return s;
    }

    // ---------------------------------------------------------------- small utilities

    static String resolveMacro(String name, Map<String, String> raw, int depth) {
        String v = raw.get(name);
        // An unknown macro, or a depth past 20, returns the reference unchanged.
        if (v == null || depth > 20) return "@macro/" + name;
        return replace(v, "@macro/([\\w.]+)", m -> resolveMacro(m.group(1), raw, depth + 1));
    }

    /** A fixed stand-in for an API 31+ dynamic colour: tone from the name, Material baseline hues. */
    static String sysColor(String n) {
        // Traced for system_accent1_500: light 0.5, hue 265, sat 0.35; c = 0.35, x ≈ 0.146, mm =
        // 0.325, and the {x, 0, c} sector gives #FF7853AC.
        Matcher m = Pattern.compile("system_(accent|neutral)(\\d)_(\\d+)").matcher(n);
        double hue = 265, sat = 0.35, light;
        if (m.matches()) {
            // The trailing tone maps 0 to white (1.0) and 1000 to black (0.0).
            light = 1 - Integer.parseInt(m.group(3)) / 1000.0;
            if (m.group(1).equals("neutral")) sat = m.group(2).equals("1") ? 0.03 : 0.08;
            else if (m.group(2).equals("2")) sat = 0.15;
            else if (m.group(2).equals("3")) hue = 330;
        } else {
            if (n.contains("secondary")) sat = 0.15;
            else if (n.contains("tertiary")) hue = 330;
            else if (n.contains("error")) { hue = 0; sat = 0.6; }
            else if (!n.contains("primary")) sat = 0.05;
            // on_ names get dark tones, container and fixed light ones, surface and background
            // nearly white, the rest 0.4; a _dark suffix mirrors the lightness.
            light = n.contains("on_") ? 0.12 : n.contains("container") || n.contains("fixed") ? 0.9
                    : n.contains("surface") || n.contains("background") ? 0.98 : 0.4;
            if (n.endsWith("_dark")) light = 1 - light;
        }
        double c = (1 - Math.abs(2 * light - 1)) * sat, x = c * (1 - Math.abs((hue / 60) % 2 - 1)), mm = light - c / 2;
        // Only three hue sectors are used, enough for the hues set above: 0 in the first, 265 in
        // {x, 0, c}, 330 in {c, 0, x}.
        double[] rgb = hue < 60 ? new double[] {c, x, 0} : hue < 300 ? new double[] {x, 0, c} : new double[] {c, 0, x};
        return String.format("#FF%02X%02X%02X", Math.round((rgb[0] + mm) * 255), Math.round((rgb[1] + mm) * 255),
                Math.round((rgb[2] + mm) * 255));
    }

    static String replace(String s, String regex, java.util.function.Function<MatchResult, String> f) {
        // quoteReplacement makes $ and \ in the replacement text count literally, not as group
        // references.
        return Pattern.compile(regex).matcher(s).replaceAll(m -> Matcher.quoteReplacement(f.apply(m)));
    }

    static void note(String what, String where) { dropped.computeIfAbsent(what, k -> ConcurrentHashMap.newKeySet()).add(where); }

    /**
     * Returns a list taken beforehand of element children only, without text or comment nodes.
     */
    static List<Element> children(Node n) {
        List<Element> l = new ArrayList<>();
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
        return l;
    }

    static String baseName(Path f) {
        String n = f.getFileName().toString();
        // "bg.9.png" gives "bg", "a.b.xml" gives "a", a name without a dot stays whole.
        return n.endsWith(".9.png") ? n.substring(0, n.length() - 6) : n.contains(".") ? n.substring(0, n.indexOf('.')) : n;
    }

    static Document parse(String text) throws Exception {
        // The factory is not namespace-aware, so names such as "aapt:attr" and "android:x" are
        // compared with their prefixes as written.
        DocumentBuilder b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        b.setErrorHandler(null);
        return b.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    static void write(Document doc, Path f) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream o = Files.newOutputStream(f)) { t.transform(new DOMSource(doc), new StreamResult(o)); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes files before the folders that hold them.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
