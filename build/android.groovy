// Runs at generate-sources (gmavenplus): puts the classes of every AAR dependency on the class
// paths, merges the libraries' manifests into the app's, makes R and the binary resources with
// Debian's aapt, one R class per library, and the properties Robolectric reads to find them.
import groovy.xml.XmlParser
import groovy.xml.XmlNodePrinter
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def pkg = project.properties['android.package']
def aarRoot = new File(target, 'aar')
def gen = new File(target, 'generated-sources/r')
def apDir = new File(target, 'android')
[aarRoot, gen, apDir].each { it.mkdirs() }

def classpathHandler = new DefaultArtifactHandler('aar')
classpathHandler.addedToClasspath = true

// aapt 1 does not know three aapt2 idioms that these AARs use; they are rewritten on unpacking.
def rewrite = { File f ->
  def text = f.getText('UTF-8')
  def fixed = text
  if (f.parentFile.name.startsWith('values')) {
    fixed = fixed.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    fixed = fixed.replaceAll(/(?s)<declare-styleable.*?<\/declare-styleable>/) { String block ->
      block.replaceAll(/<attr [^>]*name="android:[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
    }
  } else if (f.parentFile.name.startsWith('layout')) {
    fixed = fixed.replace('"@id/', '"@+id/')
  }
  if (fixed != text) f.setText(fixed, 'UTF-8')
}

def unpack = { artifact ->
  def dir = new File(aarRoot, "${artifact.artifactId}-${artifact.version}")
  if (!new File(dir, 'AndroidManifest.xml').exists()) {
    def zip = new ZipFile(artifact.file)
    zip.entries().findAll { !it.directory }.each { entry ->
      def out = new File(dir, entry.name)
      out.parentFile.mkdirs()
      out.withOutputStream { os -> os << zip.getInputStream(entry) }
    }
    zip.close()
    def res = new File(dir, 'res')
    if (res.exists()) res.eachFileRecurse { if (it.name.endsWith('.xml')) rewrite(it) }
  }
  dir
}

// Libraries the app runs with: their res/, manifests and R classes join the app's.
def libraries = []
project.artifacts.findAll { it.type == 'aar' }.each { artifact ->
  def dir = unpack(artifact)
  artifact.file = new File(dir, 'classes.jar')
  artifact.artifactHandler = classpathHandler
  if (artifact.scope != 'test') libraries << dir
}

// Manifest merge: the libraries' <application> children and permissions join the app's manifest.
def parser = { new XmlParser(false, false) }
def app = parser().parse(new File(base, 'src/main/AndroidManifest.xml'))
def application = app.application[0]
def permissions = app.'uses-permission'.collect { it.'@android:name' } as Set
libraries.each { dir ->
  def lib = parser().parse(new File(dir, 'AndroidManifest.xml'))
  lib.'uses-permission'.each { p ->
    if (permissions.add(p.'@android:name')) app.children().add(0, p)
  }
  lib.application.each { it.children().each { child -> application.append(child) } }
}
def text = new StringWriter()
new XmlNodePrinter(new PrintWriter(text)).print(app)
def merged = text.toString()
    .replaceAll(/\s+tools:[A-Za-z]+="[^"]*"/, '')
    .replace('${applicationId}', pkg)
def manifest = new File(apDir, 'AndroidManifest.xml')
manifest.setText(merged, 'UTF-8')

// aapt: the app's res/ first (first -S wins), then each library's.
def command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
               '-I', project.properties['android.framework'], '-J', gen.path,
               '--output-text-symbols', apDir.path, '-F', new File(apDir, 'resources.ap_').path,
               '-S', new File(base, 'src/main/res').path]
libraries.each { dir -> if (new File(dir, 'res').exists()) command += ['-S', new File(dir, 'res').path] }
def assets = new File(base, 'src/main/assets')
if (assets.exists()) command += ['-A', assets.path]
def process = command.execute()
def errors = new StringBuffer()
process.consumeProcessErrorStream(errors)
process.inputStream.text
if (process.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + errors)

// Each library reads its own R class: its symbols with the app's final values.
def values = [:]
new File(apDir, 'R.txt').eachLine { line ->
  def (kind, type, name, value) = line.split(' ', 4)
  values["$type $name"] = [kind, value]
}
def writeR = { String packageName, Map<String, List<String>> byType ->
  def out = new File(gen, packageName.replace('.', '/') + '/R.java')
  out.parentFile.mkdirs()
  out.withWriter('UTF-8') { w ->
    w << "package $packageName;\n\npublic final class R {\n"
    byType.each { type, lines ->
      w << "  public static final class $type {\n"
      lines.each { w << "    $it\n" }
      w << "  }\n"
    }
    w << "}\n"
  }
}
def done = [pkg] as Set
libraries.each { dir ->
  def symbols = new File(dir, 'R.txt')
  def libPackage = parser().parse(new File(dir, 'AndroidManifest.xml')).'@package'
  if (!symbols.exists() || !done.add(libPackage)) return
  def byType = [:].withDefault { [] }
  symbols.eachLine { line ->
    def parts = line.split(' ', 4)
    if (parts.length < 4) return
    def entry = values["${parts[1]} ${parts[2]}"]
    if (entry) byType[parts[1]] << "public static ${entry[0]} ${parts[2]} = ${entry[1]};"
  }
  writeR(libPackage, byType)
}

project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)

// Robolectric finds the merged manifest and the binary resources through this file.
def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_resource_apk=${new File(apDir, 'resources.ap_').path}
android_custom_package=${pkg}
"""
