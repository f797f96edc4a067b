"""Rewrites, in place, the unpacked AAR resource folders given as arguments into forms that
Debian's aapt1 (Android 10) reads. See BUILD-NOTES: each rule answers one aapt1 error."""
import os, re, shutil, sys

ids = set()
macros = {}
for res in sys.argv[1:]:
    for folder in os.listdir(res):
        # Folders for API 30 and newer use framework attributes that framework-res lacks.
        if re.search(r'-v3\d(-|$)', folder):
            shutil.rmtree(os.path.join(res, folder))
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                text = open(os.path.join(root, f), encoding='utf-8').read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))

for res in sys.argv[1:]:
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(root, f)
            text = open(path, encoding='utf-8').read()
            new = text
            new = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', new)
            new = re.sub(r'\s*android:lStar="[^"]*"', '', new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'(<attr [^>]*?)format="[^"]*"\s*([^>]*name="android:[^"]*")', r'\1\2', new)
            new = re.sub(r'(<attr [^>]*?name="android:[^"]*"[^>]*?)\s*format="[^"]*"', r'\1', new)
            new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                         r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
            if 'layout' in os.path.basename(root):
                ids.update(re.findall(r'@id/([\w.]+)', new))
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)

# Layouts that name @id/x before the @+id/x further down: declare every id they use.
os.makedirs(os.path.join(sys.argv[1], 'values'), exist_ok=True)
with open(os.path.join(sys.argv[1], 'values', 'zz_layout_ids.xml'), 'w') as out:
    out.write('<resources>\n%s</resources>\n' % ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))
