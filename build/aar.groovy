// Runs inside Maven (gmavenplus-plugin, phase generate-sources), after Maven has resolved
// the project's dependencies (all scopes, transitive ones included).
//
// 1. Every resolved dependency of type "aar": unzip classes.jar, res/, R.txt and
//    AndroidManifest.xml to target/aar/<groupId>_<artifactId>/, then point the Maven artifact
//    at classes.jar with a handler that puts it on the class path. The compiler, kotlin and
//    surefire plugins read these same artifact objects later in this run, so every AAR's
//    classes (androidx.test:monitor from Robolectric too) reach the compile/test class paths.
// 2. Rewrite the few aapt2-only constructs in the AARs' res/ that Debian's aapt (v1) rejects.
// 3. Build a small framework "shim" package with the framework attributes newer than the
//    API-29 framework-res.apk (android:lStar, ...), at their real ids from android-all.
// 4. aapt: R.java for the app package and the extra packages named in the pom, R.txt, and
//    target/aapt/resources.ap_ (resources.arsc + compiled XML + src/main/assets) for Robolectric.
// 5. R.java for each AAR package, holding the symbols listed in that AAR's R.txt with the
//    app's ids (what the Android Gradle plugin does for library R classes).
//
// Bound by gmavenplus: project, log; from <properties> in the pom (as separate variables):
// aaptExe, frameworkRes, frameworkApi, extraPackages.

import java.util.jar.JarOutputStream
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

def prop = { String k, String dflt ->
    binding.hasVariable(k) && binding.getVariable(k) ? binding.getVariable(k).toString() : dflt
}
String aapt = prop('aaptExe', 'aapt')
String frameworkRes = prop('frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
int frameworkApi = prop('frameworkApi', '29') as int

File base = project.basedir
File buildDir = new File(project.build.directory)
File aarRoot = new File(buildDir, 'aar')
File genDir = new File(buildDir, 'generated-sources/aapt')
File apDir = new File(buildDir, 'aapt')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File appRes = new File(base, 'src/main/res')

// ---------------------------------------------------------------- aapt2-only syntax -> aapt1
//  - folders for API levels above the framework's (-v30 and up for API 29): they name framework
//    resources that framework-res.apk lacks (android:color/system_neutral1_600, ...): left out
//  - <macro name="m">v</macro> (aapt2 inlines macros): dropped, v put where @macro/m stood
//  - <id name="x"/> shorthand -> <item type="id" name="x"/>
//  - <dimen name="x">30%</dimen> (a fraction in a dimen) -> <item type="dimen" format="fraction">
//  - format="..." on an android: attribute in a styleable (aapt1 takes it for a redefinition)
//  - ="@id/x" outside values/ -> ="@+id/x" (aapt2 allows forward references to ids, aapt1 not)
void normalizeRes(File resDir, int frameworkApi) {
    resDir.listFiles().each { d ->
        def v = (d.name =~ /-v(\d+)$/)
        if (d.isDirectory() && v.find() && (v.group(1) as int) > frameworkApi) d.deleteDir()
    }
    List<File> xmls = []
    resDir.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name.endsWith('.xml')) xmls << it }
    def macroRe = ~/(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/
    Map<String, String> macros = [:]
    xmls.each { f ->
        if (!f.parentFile.name.startsWith('values')) return
        def m = macroRe.matcher(f.getText('UTF-8'))
        while (m.find()) macros[m.group(1)] = m.group(2).trim()
    }
    def expand = { String t ->
        for (int i = 0; i < 5 && t.contains('@macro/'); i++) {
            t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }
        }
        t
    }
    xmls.each { f ->
        String t = f.getText('UTF-8')
        String o = t
        if (f.parentFile.name.startsWith('values')) {
            t = t.replaceAll(macroRe, '')
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*([-+0-9.]+%p?)\s*<\/dimen>/,
                    '<item name="$1" type="dimen" format="fraction">$2</item>')
            t = t.replaceAll(/<attr\b[^>]*>/) { String tag ->
                tag.contains('name="android:') ? tag.replaceAll(/\s+format="[^"]*"/, '') : tag
            }
        } else {
            t = t.replace('="@id/', '="@+id/')
        }
        if (macros) t = expand(t)
        if (t != o) f.write(t, 'UTF-8')
    }
}

String run(List<String> cmd, File outFile) {
    def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    String out = p.inputStream.getText('UTF-8')
    int rc = p.waitFor()
    if (outFile != null) outFile.text = cmd.join(' ') + '\n\n' + out
    if (rc != 0) {
        out.readLines().findAll { !it.startsWith('ResourceType W') && it.trim() }.take(40).each { log.error(it) }
        throw new IllegalStateException("${cmd[0]} ${cmd[1]} failed (exit ${rc})" + (outFile ? "; see ${outFile}" : ''))
    }
    out
}


// ---------------------------------------------------------------- jetifier
// Some AARs (arouter-api 1.5.2) were built against the pre-AndroidX support library, which is
// not on Maven Central (the pom excludes it). Gradle's android.enableJetifier=true rewrites their
// bytecode to AndroidX; do the same for the few names that occur (exact class or package prefix).
class JetifyRemapper extends Remapper {
    static final Map<String, String> MAP = [
        'android/support/v4/app/ActivityCompat'       : 'androidx/core/app/ActivityCompat',
        'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
        'android/support/v4/app/Fragment'             : 'androidx/fragment/app/Fragment',
        'android/support/annotation/'                 : 'androidx/annotation/',
    ]
    @Override String map(String name) {
        String to = MAP[name]
        if (to != null) return to
        def e = MAP.find { k, v -> k.endsWith('/') && name.startsWith(k) }
        return e ? e.value + name.substring(e.key.length()) : name
    }
}

/** Rewrites classesJar in place; returns the names still referring to android/support/. */
List<String> jetify(File classesJar) {
    def contains = { byte[] b -> new String(b, 'ISO-8859-1').contains('android/support/') }
    Map<String, byte[]> entries = new LinkedHashMap<>()
    boolean changed = false
    List<String> left = []
    new ZipFile(classesJar).withCloseable { zip ->
        zip.entries().each { e ->
            if (e.directory) return
            byte[] b = zip.getInputStream(e).bytes
            if (e.name.endsWith('.class') && contains(b)) {
                ClassWriter cw = new ClassWriter(0)
                new ClassReader(b).accept(new ClassRemapper(cw, new JetifyRemapper()), 0)
                b = cw.toByteArray()
                changed = true
                if (contains(b)) left << e.name
            }
            entries[e.name] = b
        }
    }
    if (changed) {
        new JarOutputStream(new FileOutputStream(classesJar)).withCloseable { out ->
            entries.each { n, b -> out.putNextEntry(new java.util.zip.ZipEntry(n)); out.write(b); out.closeEntry() }
        }
    }
    left
}

// ---------------------------------------------------------------- 1+2: AARs
List<File> aarResDirs = []
Map<String, File> aarRTxt = new LinkedHashMap<>()   // package -> R.txt

for (def a : project.artifacts) {
    // Gradle writes 'implementation' dependencies as scope runtime; javac still needs their
    // classes when they are supertypes (AppCompatActivity -> ViewModelStoreOwner): compile scope
    if (a.scope == 'runtime') a.scope = 'compile'
    if (a.type != 'aar') continue
    File aarFile = a.file
    File dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    File stamp = new File(dir, '.unpacked-from')
    String stampText = aarFile.absolutePath + '\njetified-v2'
    if (!(stamp.isFile() && stamp.text == stampText)) {
        dir.deleteDir()
        dir.mkdirs()
        new ZipFile(aarFile).withCloseable { zip ->
            zip.entries().each { e ->
                String n = e.name
                if (e.directory) return
                if (n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' || n.startsWith('res/')) {
                    File out = new File(dir, n)
                    out.parentFile.mkdirs()
                    zip.getInputStream(e).withCloseable { ins -> out.withOutputStream { os -> os << ins } }
                }
            }
        }
        if (new File(dir, 'res').isDirectory()) normalizeRes(new File(dir, 'res'), frameworkApi)
        File jar = new File(dir, 'classes.jar')
        if (jar.isFile() && !a.groupId.startsWith('androidx.')) {   // androidx.core keeps android.support.v4 AIDL names on purpose
            List<String> left = jetify(jar)
            if (left) log.warn("jetifier: ${a.artifactId} still names android.support in ${left}")
        }
        stamp.text = stampText
    }
    File classesJar = new File(dir, 'classes.jar')
    if (!classesJar.isFile()) new JarOutputStream(new FileOutputStream(classesJar)).close()

    def handler = new DefaultArtifactHandler('jar')
    handler.addedToClasspath = true
    handler.extension = 'jar'
    handler.language = 'java'
    a.artifactHandler = handler
    a.file = classesJar

    File res = new File(dir, 'res')
    if (res.isDirectory()) aarResDirs << res
    File rTxt = new File(dir, 'R.txt')
    File aarManifest = new File(dir, 'AndroidManifest.xml')
    if (rTxt.isFile() && rTxt.length() > 0 && aarManifest.isFile()) {
        def m = (aarManifest.getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/)
        if (m.find()) aarRTxt[m.group(1)] = rTxt
    }
}

genDir.deleteDir()
genDir.mkdirs()
apDir.mkdirs()

// ---------------------------------------------------------------- 3: framework shim
// core >= 1.7 declares <attr name="android:lStar"/> (API 31) in a styleable; API 29's
// framework-res.apk lacks it. A second -I package 'android' (id 0x01, made with aapt -x) holds
// every public attribute of android-all's android.R$attr that framework-res.apk lacks, at its
// real id, so R.styleable arrays carry the ids the SDK-35 runtime uses.
File shimApk = new File(apDir, 'framework-shim.apk')
def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }
if (androidAll != null) {
    Set<String> known = new HashSet<>()
    run([aapt, 'dump', 'resources', frameworkRes], null).eachLine { line ->
        def m = (line =~ /spec resource 0x[0-9a-f]+ android:attr\/(\S+):/)
        if (m.find()) known << m.group(1)
    }
    def loader = new URLClassLoader([androidAll.file.toURI().toURL()] as URL[], (ClassLoader) null)
    Map<String, Integer> newer = new TreeMap<>()
    Class.forName('android.R$attr', false, loader).declaredFields.each { f ->
        if (java.lang.reflect.Modifier.isStatic(f.modifiers) && f.type == int.class && !known.contains(f.name)) {
            int id = f.getInt(null)
            if ((id >>> 16) == 0x0101) newer[f.name] = id  // staged attrs live in other types: skip
        }
    }
    loader.close()
    File shimDir = new File(apDir, 'framework-shim')
    shimDir.deleteDir()
    new File(shimDir, 'res/values').mkdirs()
    new File(shimDir, 'AndroidManifest.xml').text =
            '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    new File(shimDir, 'res/values/attrs.xml').withWriter('UTF-8') { w ->
        w << '<resources>\n'
        newer.each { n, id ->
            w << "  <attr name=\"${n}\"/>\n  <public type=\"attr\" name=\"${n}\" id=\"0x${Integer.toHexString(id)}\"/>\n"
        }
        w << '</resources>\n'
    }
    run([aapt, 'package', '-f', '-x', '-M', new File(shimDir, 'AndroidManifest.xml').path,
         '-S', new File(shimDir, 'res').path, '-F', shimApk.path], new File(apDir, 'framework-shim-output.txt'))
    log.info("framework shim: ${newer.size()} attributes newer than API ${frameworkApi}")
}

// ---------------------------------------------------------------- 4: aapt
String appPackage = (manifest.getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
Set<String> extra = new LinkedHashSet<>()
prop('extraPackages', '').split('[,:\\s]+').each { if (it && it != appPackage) extra << it }

List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
                    '-M', manifest.path,
                    '-I', frameworkRes]
if (shimApk.isFile()) cmd += ['-I', shimApk.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
aarResDirs.each { cmd += ['-S', it.path] }
File appAssets = new File(base, 'src/main/assets')
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
cmd += ['-J', genDir.path, '--output-text-symbols', apDir.path, '-F', new File(apDir, 'resources.ap_').path]
if (extra) cmd += ['--extra-packages', extra.join(':')]
log.info("aapt: src/main/res + ${aarResDirs.size()} AAR res folders")
run(cmd, new File(apDir, 'aapt-output.txt'))

// ---------------------------------------------------------------- 5: AAR R classes from R.txt
// R.txt lines: "int <type> <name> <value>" or "int[] styleable <name> { v, v }"
Map<String, String> ids = [:]
Map<String, String> kinds = [:]
new File(apDir, 'R.txt').eachLine('UTF-8') { line ->
    def p = line.split(' ', 4)
    if (p.length == 4) { ids["${p[1]}/${p[2]}"] = p[3]; kinds["${p[1]}/${p[2]}"] = p[0] }
}
List<String> missing = []
aarRTxt.each { pkg, rTxt ->
    if (pkg == appPackage || extra.contains(pkg)) return
    // a library R class checked into the sources (androidx/cardview/R.java) is used as it is
    if (new File(base, 'src/main/java/' + pkg.replace('.', '/') + '/R.java').isFile()) return
    Map<String, List<String>> byType = new TreeMap<>()
    rTxt.eachLine('UTF-8') { line ->
        def p = line.split(' ', 4)
        if (p.length != 4) return
        String key = "${p[1]}/${p[2]}"
        String value = ids[key]
        String kind = kinds[key] ?: p[0]
        if (value == null) {   // only in a dropped -v30+ folder, or from another version of a library
            missing << "${pkg} ${key}".toString()
            value = kind == 'int[]' ? '{ }' : '0'
        }
        String decl = kind == 'int[]' ? "public static final int[] ${p[2]} = ${value};"
                                      : "public static final int ${p[2]} = ${value};"
        byType.computeIfAbsent(p[1]) { [] } << decl
    }
    File out = new File(genDir, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.withWriter('UTF-8') { w ->
        w << "/* Generated from ${rTxt.parentFile.name}/R.txt with the app's resource ids. */\n"
        w << "package ${pkg};\n\npublic final class R {\n    private R() {}\n"
        byType.each { type, decls ->
            w << "    public static final class ${type} {\n        private ${type}() {}\n"
            decls.each { w << '        ' << it << '\n' }
            w << '    }\n'
        }
        w << '}\n'
    }
}
new File(apDir, 'R-missing.txt').text = missing.join('\n') + '\n'
log.info("R classes: ${appPackage} + ${extra} from aapt, ${aarRTxt.size()} AAR packages from R.txt" +
        (missing ? "; ${missing.size()} AAR symbols absent from the app's resources set to 0 (see target/aapt/R-missing.txt)" : ''))

project.addCompileSourceRoot(genDir.path)
