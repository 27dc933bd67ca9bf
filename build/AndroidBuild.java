/*
 * Prepares an Android app for a JVM-only Maven build by merging library archives into a manifest,
 * resource directories and class trees that aapt and Robolectric can use. main first records the
 * app manifest's components and permissions, then walks the main AARs in name order, unpacking
 * jars, resources and assets and folding each library manifest into the app's DOM through
 * mergeLibrary and qualify. After the test AARs are unpacked, stripTools cleans the merged tree,
 * writeXml saves it, and a single aapt run receives every resource directory. The components map
 * and permissions set must be seeded from the app manifest before any library is merged, so app
 * entries are the ones that persist.
 */
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The project's Android build step, run by Maven in generate-sources with the JDK's single-file
 * launcher: unpacks the AARs that maven-dependency-plugin copied (classes into target/classes, test
 * AARs into target/test-classes, resources under target/aar-res), merges the library manifests into
 * the app's, runs aapt v1 for R and the resource package, and writes Robolectric's test config.
 *
 * Arguments: the project's base directory and the framework-res.apk that aapt links against.
 */
public class AndroidBuild {
    /**
     * Attributes are matched by namespace URI rather than by prefix, which is why parse makes its
     * factory namespace-aware.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path aarRes = target.resolve("aar-res");
        Path assets = target.resolve("android/assets");
        // Both trees are rebuilt from scratch, so files from AARs that are no longer copied do not
        // reach aapt.
        deleteTree(aarRes);
        deleteTree(assets);
        Files.createDirectories(assets);

        Document manifest = parse(Files.readAllBytes(base.resolve("src/main/AndroidManifest.xml")));
        // The app package serves two purposes: it expands ${applicationId} in library attributes,
        // and it becomes the custom package in the test config.
        String appPackage = manifest.getDocumentElement().getAttribute("package");
        Element application = (Element) manifest.getElementsByTagName("application").item(0);
        // Keyed by tag plus android:name, for example "activity:.MainActivity". App entries keep
        // their names as written, while library entries are qualified before lookup, so the two
        // only collide when both spell the name the same way.
        Map<String, Element> components = new LinkedHashMap<>();
        for (Element child : children(application)) {
            components.put(child.getTagName() + ":" + child.getAttributeNS(ANDROID_NS, "name"), child);
        }
        // Seeded from the app's own uses-permission entries, so mergeLibrary adds each library
        // permission at most once.
        Set<String> permissions = new LinkedHashSet<>();
        for (Element perm : children(manifest.getDocumentElement())) {
            if (perm.getTagName().equals("uses-permission")) {
                permissions.add(perm.getAttributeNS(ANDROID_NS, "name"));
            }
        }

        // The app's res comes first, and each entry becomes one -S argument to aapt in this same
        // order.
        List<String> resDirs = new ArrayList<>();
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            resDirs.add(appRes.toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            // App assets are copied before the AARs are read. write overwrites, so a library asset
            // at the same relative path replaces the app's copy.
            copyTree(base.resolve("src/main/assets"), assets);
        }
        Set<String> extraPackages = new LinkedHashSet<>();

        // list sorts by path, which makes the unpack and merge order repeatable. A later AAR
        // overwrites classes and resources of an earlier one that share a path.
        for (Path aar : list(target.resolve("aars/main"))) {
            // For example, lib.aar gives the name lib, and its resources land under
            // target/aar-res/lib.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = aarRes.resolve(name);
            byte[] libManifest = null;
            boolean hasRes = false;
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    String path = e.getName();
                    if (e.isDirectory()) {
                        continue;
                    }
                    // Both classes.jar and any jar under libs/ are expanded into target/classes.
                    if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                        unjar(zip.readAllBytes(), classes);
                    } else if (path.equals("AndroidManifest.xml")) {
                        // The manifest is held until the whole archive is read, because merging
                        // also depends on hasRes.
                        libManifest = zip.readAllBytes();
                    } else if (path.startsWith("res/")) {
                        hasRes = true;
                        // The entry keeps its res/ prefix, so it lands in aar-res/<name>/res/...,
                        // which is the directory added to resDirs below.
                        write(res.resolve(path), rewriteResource(path, zip.readAllBytes()));
                    } else if (path.startsWith("assets/")) {
                        write(assets.resolve(path.substring("assets/".length())), zip.readAllBytes());
                    }
                }
            }
            // An AAR without a manifest contributes its classes and files, but no resource
            // directory, R package or manifest entries, even if it had res/ entries.
            if (libManifest == null) {
                continue;
            }
            Document lib = parse(libManifest);
            String libPackage = lib.getDocumentElement().getAttribute("package");
            if (hasRes) {
                resDirs.add(res.resolve("res").toString());
                // Only libraries that carry resources get an R class generated in their own
                // package through --extra-packages.
                extraPackages.add(libPackage);
            }
            mergeLibrary(manifest, application, components, permissions, lib, libPackage, appPackage);
        }
        // From test AARs, only classes.jar is taken. Their libs jars, resources and manifests are
        // not read.
        for (Path aar : list(target.resolve("aars/test"))) {
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (e.getName().equals("classes.jar")) {
                        unjar(zip.readAllBytes(), testClasses);
                    }
                }
            }
        }

        Path android = target.resolve("android");
        Path merged = android.resolve("AndroidManifest.xml");
        Path apk = android.resolve("resources.ap_");
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // Runs on the whole merged tree before it is written, so the file aapt reads carries no
        // tools-namespace attributes or declarations.
        stripTools(manifest.getDocumentElement());
        writeXml(manifest, merged);

        // -m creates package directories under the -J output, -I links against the framework
        // resources, -F writes the resource package and -A adds the assets tree.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", merged.toString(), "-I", frameworkRes, "-J", rDir.toString(),
                "-F", apk.toString(), "-A", assets.toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        if (!extraPackages.isEmpty()) {
            cmd.add("--extra-packages");
            // Colon-separated, for example packages a.b and c.d become "a.b:c.d".
            cmd.add(String.join(":", extraPackages));
        }
        // inheritIO sends aapt's output to the Maven log. A non-zero exit stops the build before
        // the test config is written.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Written under test-classes so it is on the test classpath. Absolute paths keep it valid
        // whatever the tests' working directory is.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        write(config, ("android_merged_manifest=" + merged.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Library permissions and application children join the app's; a component met twice gets the meta-data of both. */
    static void mergeLibrary(Document app, Element application, Map<String, Element> components,
                             Set<String> permissions, Document lib, String libPackage, String appPackage) {
        for (Element child : children(lib.getDocumentElement())) {
            if (child.getTagName().equals("uses-permission")) {
                String name = child.getAttributeNS(ANDROID_NS, "name");
                // Set.add returns false for a permission already present, so duplicates are
                // skipped.
                if (permissions.add(name)) {
                    Element perm = app.createElement("uses-permission");
                    perm.setAttributeNS(ANDROID_NS, "android:name", name);
                    // Inserted before <application>, so new permissions sit with the other
                    // top-level entries.
                    app.getDocumentElement().insertBefore(perm, application);
                }
            } else if (child.getTagName().equals("application")) {
                for (Element component : children(child)) {
                    // importNode makes a deep copy owned by the app document, and the library
                    // document is left unchanged.
                    Element copy = (Element) app.importNode(component, true);
                    // Qualifying happens before the key is built, so the key uses the full class
                    // name.
                    qualify(copy, libPackage, appPackage);
                    String key = copy.getTagName() + ":" + copy.getAttributeNS(ANDROID_NS, "name");
                    Element existing = components.get(key);
                    if (existing == null) {
                        components.put(key, copy);
                        application.appendChild(copy);
                    } else {
                        // appendChild moves each meta-data node out of the copy, which is then
                        // dropped along with its other children, such as intent filters. children
                        // returns a snapshot list, so moving nodes does not skip any.
                        for (Element meta : children(copy)) {
                            if (meta.getTagName().equals("meta-data")) {
                                existing.appendChild(meta);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Recurses through every attribute at every depth. For example, in library com.lib,
     * android:name=".ui.Foo" becomes com.lib.ui.Foo, while names without a leading dot and
     * attributes in other namespaces keep their value.
     */
    static void qualify(Element element, String libPackage, String appPackage) {
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr attr = (Attr) attrs.item(i);
            // Placeholder expansion applies to every attribute in any namespace.
            String value = attr.getValue().replace("${applicationId}", appPackage);
            if (ANDROID_NS.equals(attr.getNamespaceURI()) && value.startsWith(".")
                    && (attr.getLocalName().equals("name") || attr.getLocalName().equals("targetActivity"))) {
                value = libPackage + value;
            }
            attr.setValue(value);
        }
        for (Element child : children(element)) {
            qualify(child, libPackage, appPackage);
        }
    }

    static void stripTools(Element element) {
        NamedNodeMap attrs = element.getAttributes();
        // Iterates backward because the attribute map is live: removing item i shifts the later
        // items, and counting down means none is skipped.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr attr = (Attr) attrs.item(i);
            // The value check also catches the xmlns:tools declaration, whose value is the
            // namespace URI itself.
            if (TOOLS_NS.equals(attr.getNamespaceURI()) || TOOLS_NS.equals(attr.getValue())) {
                element.removeAttributeNode(attr);
            }
        }
        for (Element child : children(element)) {
            stripTools(child);
        }
    }

    /** Rewrites the newer resource syntax that aapt v1 rejects. */
    static byte[] rewriteResource(String path, byte[] data) {
        // Non-XML resources, such as images, are copied byte for byte.
        if (!path.endsWith(".xml")) {
            return data;
        }
        String text = new String(data, StandardCharsets.UTF_8);
        if (path.startsWith("res/values")) {
            // For example, <id name="x"/> becomes <item type="id" name="x"/>.
            text = text.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Framework attrs listed in a declare-styleable lose their format, whether it comes
            // before the name (this line) or after it (next line). For example, <attr
            // format="color" name="android:textColor"/> becomes <attr name="android:textColor"/>.
            text = text.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
            text = text.replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1");
        } else {
            // In layouts and other files, "@id/foo" becomes "@+id/foo", so the id is declared
            // wherever it is first referenced.
            text = text.replace("\"@id/", "\"@+id/");
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    static void unjar(byte[] jar, Path into) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String name = e.getName();
                // META-INF entries are skipped except service registrations.
                if (!e.isDirectory() && (!name.startsWith("META-INF/") || name.startsWith("META-INF/services/"))) {
                    byte[] data = zip.readAllBytes();
                    Path file = into.resolve(name);
                    // Service files accumulate across jars. Every other file is overwritten by the
                    // last jar that has it.
                    if (name.startsWith("META-INF/services/") && Files.exists(file)) {
                        data = mergeServices(Files.readAllBytes(file), data);
                    }
                    write(file, data);
                }
            }
        }
    }

    /** A service registration file holding existing's lines, then those of added it lacks. */
    static byte[] mergeServices(byte[] existing, byte[] added) {
        String text = new String(existing, StandardCharsets.UTF_8);
        // lines() splits on \n, \r or \r\n. Duplicates within added are also dropped, because each
        // line goes through the same set.
        Set<String> lines = new LinkedHashSet<>(text.lines().toList());
        StringBuilder out = new StringBuilder(text);
        // Ensures a line break before appending. For example, existing "a.B" plus added "c.D"
        // gives "a.B\nc.D\n".
        if (!text.isEmpty() && !text.endsWith("\n")) {
            out.append('\n');
        }
        for (String line : new String(added, StandardCharsets.UTF_8).lines().toList()) {
            if (lines.add(line)) {
                out.append(line).append('\n');
            }
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Keeps only element nodes, skipping whitespace text and comments. The returned list is a
     * copy, so callers may move nodes while looping over it.
     */
    static List<Element> children(Element parent) {
        List<Element> out = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                out.add((Element) nodes.item(i));
            }
        }
        return out;
    }

    static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getAttributeNS and getNamespaceURI would not resolve the
        // android and tools attributes.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    static void writeXml(Document doc, Path file) throws Exception {
        Files.createDirectories(file.getParent());
        var transformer = TransformerFactory.newInstance().newTransformer();
        // Indenting adds whitespace text nodes only to the written file, not to the in-memory
        // document.
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(doc), new StreamResult(file.toFile()));
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            // A missing directory yields an empty list, so a project with no AARs still builds.
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    static void write(Path file, byte[] data) throws IOException {
        Files.createDirectories(file.getParent());
        Files.write(file, data);
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                if (Files.isRegularFile(p)) {
                    // The relative path goes through toString before resolving, so it joins onto
                    // the destination as plain path text.
                    Path dest = to.resolve(from.relativize(p).toString());
                    Files.createDirectories(dest.getParent());
                    Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                // Reverse path order visits children before their parents, so each directory is
                // already empty when its turn comes. File.delete reports failure by returning
                // false rather than by throwing.
                s.sorted((a, b) -> b.compareTo(a)).map(Path::toFile).forEach(File::delete);
            }
        }
    }
}
