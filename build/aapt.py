#!/usr/bin/env python3
"""Unpacks the AARs (--unpack) and builds the app's resources with Debian's aapt (v1): R.java for ru.elmenia.medcabinet and every library
package, and the resource apk + manifest that Robolectric reads.

aapt.py TARGET_DIR FRAMEWORK_APK EXTRA_PACKAGES
The libraries' res (unpacked AARs in TARGET/aar) are copied to TARGET/aar-res with the mechanical changes
aapt v1 needs (it predates <macro>, <id name=…/> and newer framework attributes)."""
import os, re, shutil, subprocess, sys, zipfile

if sys.argv[1] == '--unpack':  # each AAR of TARGET/aar-files into TARGET/aar/NAME
    target = sys.argv[2]
    for f in sorted(os.listdir(os.path.join(target, 'aar-files'))):
        dest = os.path.join(target, 'aar', f[:-4])
        if not os.path.isdir(dest):
            with zipfile.ZipFile(os.path.join(target, 'aar-files', f)) as z:
                z.extractall(dest, [n for n in z.namelist() if n == 'classes.jar' or n == 'AndroidManifest.xml'
                                    or n.startswith(('libs/', 'res/')) and n.endswith(('.jar', '.xml', '.png', '.9.png', '.webp', '.jpg', '.ttf', '.otf'))])
    sys.exit(0)

target, framework, own_packages = sys.argv[1], sys.argv[2], sys.argv[3]
aar_dir, res_copy = os.path.join(target, 'aar'), os.path.join(target, 'aar-res')
out = os.path.join(target, 'res-out')


def framework_names():
    """Public android: attribute and resource names that the framework apk defines."""
    dump = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
    return {n.replace('.', '_') for n in re.findall(r'spec resource 0x01\w+ android:(\w+/[\w.]+):', dump)}


KNOWN = framework_names()
FRAMEWORK_REF = re.compile(r'[?@]android:(?:(\w+)/)?([\w.]+)(?![\w./])')


def unknown(kind, name):
    return (kind or 'attr') + '/' + name.replace('.', '_') not in KNOWN


def dedupe_attrs(styleable):
    seen = set()
    def once(m):
        if m.group(1) in seen:
            return ''
        seen.add(m.group(1))
        return m.group(0)
    return re.sub(r'\s*<attr name="(android:\w+)"\s*/>', once, styleable.group(0))


def fix_values(text):
    text = re.sub(r'\s*<macro name="[\w.]+">.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id name="([\w.]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([\w.]+)">(\d+%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:\w+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe_attrs, text, flags=re.S)
    # items of styles/styleables that name framework attributes newer than the framework apk
    text = re.sub(r'\s*<item\s+name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: '' if unknown('attr', m.group(1)) else m.group(0), text)
    text = re.sub(r'\s*<attr\s+name="android:(\w+)"\s*/>',
                  lambda m: '' if unknown('attr', m.group(1)) else m.group(0), text)
    return text


def drop_unknown_refs(text, path):
    """Items/attributes whose value is a framework resource newer than the framework apk."""
    def item(m):
        return '' if any(unknown(k, n) for k, n in FRAMEWORK_REF.findall(m.group(0))) else m.group(0)
    text = re.sub(r'\s*<item\b[^>]*>[^<]*</item>', item, text)
    text = re.sub(r'\s*<(color|dimen)\s+name="[\w.]+">[^<]*</\1>', item, text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: '' if unknown('attr', m.group(1)) or item(m) == '' else m.group(0), text)
    return text


def prepare_library(name, res):
    dest = os.path.join(res_copy, name)
    macros = {}
    for root, _, files in os.walk(res):
        for f in files:
            if os.path.basename(root).startswith('values') and f.endswith('.xml'):
                macros.update(re.findall(r'<macro name="([\w.]+)">(.*?)</macro>', open(os.path.join(root, f), encoding='utf-8').read(), re.S))
    if os.path.isdir(dest):
        shutil.rmtree(dest)
    for root, _, files in os.walk(res):
        rel = os.path.relpath(root, res)
        for f in files:
            src, dst = os.path.join(root, f), os.path.join(dest, rel, f)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(src, dst)
                continue
            text = open(src, encoding='utf-8').read()
            for macro, value in sorted(macros.items(), key=lambda m: -len(m[0])):
                text = text.replace('@macro/' + macro, value.strip())
            folder = rel.split('-')[0]
            if folder == 'values':
                text = fix_values(text)
            elif folder == 'layout':
                text = re.sub(r'"@id/', '"@+id/', text)
            text = drop_unknown_refs(text, dst)
            open(dst, 'w', encoding='utf-8').write(text)
    return dest


libraries, packages = [], []
for name in sorted(os.listdir(aar_dir)):
    manifest = os.path.join(aar_dir, name, 'AndroidManifest.xml')
    res = os.path.join(aar_dir, name, 'res')
    if not os.path.isfile(manifest):
        continue
    package = re.search(r'package="([\w.]+)"', open(manifest, encoding='utf-8').read()).group(1)
    if package.startswith(('android.support', 'android.arch')):
        continue  # the old support libraries clash with androidx core
    packages.append(package)
    if os.path.isdir(res) and os.listdir(res):
        libraries.append(prepare_library(name, res))



def defined_names(res_dirs):
    """type/name (dots as in R) of every resource that the res folders define, with its own name."""
    names = {}
    for res in res_dirs:
        for folder in os.listdir(res):
            kind = folder.split('-')[0]
            for f in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, f)
                if kind != 'values':
                    names[kind + '/' + f.split('.')[0]] = f.split('.')[0]
                if f.endswith('.xml'):
                    text = open(path, encoding='utf-8').read()
                    names.update(('id/' + n, n) for n in re.findall(r'@\+id/(\w+)', text))
                    if kind == 'values':
                        for tag, attrs in re.findall(r'<([\w-]+)\s+([^>]*?name="[\w.]+"[^>]*)>', text):
                            name = re.search(r'\bname="([\w.]+)"', attrs).group(1)
                            typ = re.search(r'\btype="(\w+)"', attrs)
                            kind2 = typ.group(1) if typ else {'string-array': 'array', 'integer-array': 'array',
                                                              'declare-styleable': 'styleable'}.get(tag, tag)
                            names[kind2 + '/' + name.replace('.', '_')] = name
    return names


def public_ids(res_dirs):
    """A res/values/public.xml that keeps the ids the committed R files give, for the resources defined."""
    defined, pins = defined_names(res_dirs), {}
    for root, _, files in os.walk('src/main/java'):
        for f in files:
            if f in ('R.java', 'R.2.java'):
                kind = None
                for line in open(os.path.join(root, f), encoding='utf-8'):
                    m = re.match(r'\s*public static final class (\w+)', line)
                    if m:
                        kind = m.group(1)
                    m = re.match(r'\s*public static (?:final )?int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
                    # aapt v1 puts attr first: the types up to attr (0x7f01..0x7f04 here) get new ids
                    if m and kind != 'styleable' and kind + '/' + m.group(1) in defined \
                            and int(m.group(2), 0) >> 16 & 0xff > 4:
                        pins[(kind, defined[kind + '/' + m.group(1)])] = int(m.group(2), 0)
    dest = os.path.join(target, 'public-res', 'values')
    os.makedirs(dest, exist_ok=True)
    with open(os.path.join(dest, 'public.xml'), 'w', encoding='utf-8') as xml:
        xml.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name), value in sorted(pins.items()):
            if kind == 'id':  # ids that only layouts create with @+id are not defined yet when public.xml is read
                xml.write('    <item type="id" name="%s"/>\n' % name)
            xml.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
        xml.write('</resources>\n')
    return os.path.join(target, 'public-res')


os.makedirs(out, exist_ok=True)
shutil.copyfile('src/main/AndroidManifest.xml', os.path.join(out, 'AndroidManifest.xml'))
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', 'src/main/AndroidManifest.xml', '-I', framework,
       '-J', os.path.join(target, 'generated-sources', 'r'), '--custom-package', 'ru.elmenia.medcabinet',
       '--extra-packages', ':'.join(packages + own_packages.split(':')),
       '-F', os.path.join(out, 'resources.ap_'), '-S', public_ids(['src/main/res'] + libraries), '-S', 'src/main/res']
if os.path.isdir('src/main/assets'):
    cmd += ['-A', 'src/main/assets']
for lib in libraries:
    cmd += ['-S', os.path.join(lib)]
result = subprocess.run(cmd, capture_output=True, text=True)
sys.stderr.write(result.stderr[-20000:])
sys.exit(result.returncode)
