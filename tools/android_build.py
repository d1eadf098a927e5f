#!/usr/bin/env python3
"""Android build step that Maven has no plug-in for, run at generate-sources from the project's root.

1. Unpacks the classes of every AAR that Maven copied to target/aars (target/test-aars) into
   target/classes (target/test-classes), as Maven puts no AAR on a class path.
2. Copies each AAR's res/ with the three rewrites that Debian's aapt v1 needs, then runs aapt once to
   make R.java for the app and every library package, and the resource package target/resources.ap_.
3. Writes com/android/tools/test_config.properties, through which Robolectric finds the resources.
"""
import glob, os, re, shutil, subprocess, zipfile

TARGET = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# androidx/cardview/R.java of the first commit is compiled as it is, so aapt makes none for it.
OWN_R = {'androidx.cardview'}


def unpack_classes(aar_dir, out):
    os.makedirs(out, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    jar = os.path.join(TARGET, 'tmp.jar')
                    with open(jar, 'wb') as f:
                        f.write(z.read(name))
                    with zipfile.ZipFile(jar) as j:
                        j.extractall(out, [n for n in j.namelist() if not n.startswith('META-INF/')])
                    os.remove(jar)


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    return re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)


def fix_layout(text):
    seen, out = set(), []
    for m in re.finditer(r'@\+id/(\w+)|@id/(\w+)|[^@]+|@', text):
        if m.group(1):
            seen.add(m.group(1))
        elif m.group(2) and m.group(2) not in seen and re.search(r'android:id="@\+id/%s"' % m.group(2), text):
            out.append('@+id/' + m.group(2))
            seen.add(m.group(2))
            continue
        out.append(m.group(0))
    return ''.join(out)


def library_res():
    dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        res = os.path.join(TARGET, 'aar-res', name)
        shutil.rmtree(res, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            entries = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            for n in entries:
                text = z.read(n)
                if n.endswith('.xml'):
                    s = text.decode('utf-8')
                    s = fix_values(s) if n.startswith('res/values') else fix_layout(s) if n.startswith('res/layout') else s
                    text = s.encode('utf-8')
                path = os.path.join(res, n[4:])
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(text)
        if entries:
            dirs.append(res)
            if package not in OWN_R:
                packages.append(package)
    return dirs, packages


def main():
    unpack_classes(os.path.join(TARGET, 'aars'), os.path.join(TARGET, 'classes'))
    unpack_classes(os.path.join(TARGET, 'test-aars'), os.path.join(TARGET, 'test-classes'))
    dirs, packages = library_res()
    packages.append('com.blogspot.atifsoftwares.animatoolib')
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
           '-S', 'src/main/res', '-S', 'stubs/src/main/res']
    for d in dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'),
            '--extra-packages', ':'.join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.lanlenor.ach\n'
                % (os.path.abspath('src/main/AndroidManifest.xml'), os.path.abspath(os.path.join(TARGET, 'resources.ap_'))))


if __name__ == '__main__':
    main()
