// Runs in `initialize`: (1) puts the classes.jar (and libs/*.jar) of every <type>aar</type> dependency
// on the class path; (2) stages the sources that compile: src/main/java and stubs/ less the paths in
// build/excluded-sources.txt; (3) has Debian's aapt make revive.app.R and the resource APK that
// Robolectric reads through com/android/tools/test_config.properties, with the AARs' resources and
// an R class for each AAR's package, as an Android build makes them.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def base = project.basedir

// (1) AAR classes, and each AAR's resources and package for (3)
def out = new File(target, 'aar-jars'); out.mkdirs()
def libRes = []; def libPackages = [] as LinkedHashSet
def jarHandler = new DefaultArtifactHandler('jar'); jarHandler.addedToClasspath = true; jarHandler.language = 'java'
def extra = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
  def name = "${a.groupId}_${a.artifactId}_${a.baseVersion}"
  def aarFile = a.file
  new ZipFile(aarFile).withCloseable { z ->
    def resDir = new File(target, "aar-res/${name}/res")
    def resEntries = z.entries().findAll { it.name.startsWith('res/') && !it.isDirectory() }
    resEntries.each { e ->
      def f = new File(resDir.parentFile, e.name)
      if (!f.exists()) {
        f.parentFile.mkdirs(); f.bytes = z.getInputStream(e).bytes
        // aapt (1) knows <item type="id"> only, not aapt2's <id> shorthand
        if (e.name.startsWith('res/values')) { f.text = f.text.replaceAll(/<id name=/, '<item type="id" name=').replaceAll(/(<item type="id" name="[^"]*")\s*\/>/, '$1></item>')
          // nor framework attributes newer than its framework-res.apk (Android 10)
          .replaceAll(/<attr name="android:(lStar)"\s*\/>/, '') }
      }
    }
    if (resEntries) { libRes << resDir }
    def manifest = z.getEntry('AndroidManifest.xml')
    def pkg = (manifest ? z.getInputStream(manifest).text : '') =~ /package="([^"]+)"/
    if (pkg.find() && (resEntries || z.getEntry('R.txt')?.size)) { libPackages << pkg.group(1) }
    z.entries().findAll { it.name == 'classes.jar' || (it.name.startsWith('libs/') && it.name.endsWith('.jar')) }.each { e ->
      def dest = new File(out, e.name == 'classes.jar' ? "${name}.jar" : "${name}_${e.name.substring(5)}")
      if (!dest.exists() || dest.lastModified() < aarFile.lastModified()) { dest.bytes = z.getInputStream(e).bytes }
      if (e.name == 'classes.jar') { a.file = dest; a.artifactHandler = jarHandler }
      else { def x = new DefaultArtifact(a.groupId, a.artifactId + '-' + e.name.substring(5, e.name.length() - 4), a.version, a.scope, 'jar', null, jarHandler); x.file = dest; extra << x }
    }
  }
  if (a.file == aarFile) { log.warn("no classes.jar in ${a}") }
}
project.artifacts.addAll(extra)

// (2) the sources in the build
def excluded = new File(base, 'build/excluded-sources.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
def staged = new File(target, 'build-src')
staged.deleteDir()
[new File(base, 'src/main/java'), new File(base, 'stubs')].findAll { it.isDirectory() }.each { root ->
  root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = root.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (!excluded.any { rel == it || (it.endsWith('/') && rel.startsWith(it)) }) {
      def dest = new File(staged, rel); dest.parentFile.mkdirs(); dest.bytes = f.bytes
    }
  }
}

// (3) resources
def gen = new File(target, 'generated-sources/r'); gen.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen.path, '-F', apk.path,
           '-M', new File(base, 'src/main/AndroidManifest.xml').path, '-S', new File(base, 'src/main/res').path] +
          libRes.collectMany { ['-S', it.path] } +
          ['--extra-packages', libPackages.join(':'), '-I', '/usr/share/android-framework-res/framework-res.apk']
def p = cmd.execute(); def err = new StringBuilder(); p.consumeProcessErrorStream(err); p.inputStream.text
if (p.waitFor() != 0) { throw new IllegalStateException("aapt failed:\n${err}") }
def config = new File(target, 'test-classes/com/android/tools/test_config.properties'); config.parentFile.mkdirs()
config.text = "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}\n" +
    "android_resource_apk=${apk.path}\nandroid_custom_package=revive.app\n"

project.compileSourceRoots.clear()
project.addCompileSourceRoot(staged.path)
project.addCompileSourceRoot(gen.path)
log.info("prepare: ${project.artifacts.count { it.file?.parentFile == out }} jars from AARs, ${libPackages.size()} library R classes, ${excluded.size()} paths out of the build")
