import os as _os; D = _os.path.dirname(_os.path.abspath(__file__)); ROOT = _os.path.dirname(_os.path.dirname(D))  # tools/dagger-gen -> repo root
#!/usr/bin/env python3
# Generates com/weldetra/android/baby/di/DaggerAppComponent.java from the tree (dev-time tool: python3 tools/dagger-gen/index.py && python3 tools/dagger-gen/gen.py).
import sys, re, os, json, collections
sys.path.insert(0, D + '')
from common import *
from index import mask, skip_balanced, split_top
import spec

OUT = os.environ.get('DAGGER_OUT') or SRC + '/com/weldetra/android/baby/di/DaggerAppComponent.java'  # DAGGER_OUT: write elsewhere (a trial run)
PKG = 'com.weldetra.android.baby.di'

# ---------------------------------------------------------------- type helpers
def split_outer(fqn):
    """('com.x.Outer', 'Outer.Inner') for a nested class fqn"""
    parts = fqn.split('.')
    for i, p in enumerate(parts):
        if p[:1].isupper():
            return '.'.join(parts[:i + 1]), '.'.join(parts[i:])
    return fqn, parts[-1]

class Imports:
    def __init__(self):
        self.by_simple = {}
        for n in ['Provider', 'AndroidInjector', 'DispatchingAndroidInjector', 'MembersInjector', 'DoubleCheck',
                  'DelegateFactory', 'InstanceFactory', 'MembersInjectors', 'Lazy', 'ImmutableMap']:
            pass
    def ref(self, fqn):
        if fqn.startswith('?'):
            raise Exception('unresolved type ' + fqn)
        outer, local = split_outer(fqn)
        simple = outer.split('.')[-1]
        if outer.rsplit('.', 1)[0] in ('java.lang',) and '.' not in local:
            return local
        have = self.by_simple.get(simple)
        if have is None:
            self.by_simple[simple] = outer
            return local
        if have == outer:
            return local
        return fqn
    def lines(self):
        return sorted('import %s;' % v for v in self.by_simple.values() if v.rsplit('.', 1)[0] != PKG)

IM = Imports()
for f in ['javax.inject.Provider', 'dagger.android.AndroidInjector', 'dagger.android.DispatchingAndroidInjector',
          'dagger.MembersInjector', 'dagger.internal.DoubleCheck', 'dagger.internal.DelegateFactory',
          'dagger.internal.InstanceFactory', 'dagger.Lazy', 'com.google.common.collect.ImmutableMap',
          'androidx.lifecycle.ViewModel']:
    IM.ref(f)

def jtype(fqn, args=None):
    s = IM.ref(fqn)
    if args:
        s += '<' + ', '.join(args) + '>'
    return s

def lower_first(s):
    i = 0
    while i < len(s) and s[i].isupper():
        i += 1
    if i == 0:
        return s
    if i == 1 or i == len(s):
        return s[:i].lower() + s[i:]
    return s[:i - 1].lower() + s[i - 1:]

# ---------------------------------------------------------------- constructors of tree classes
def ctor_params(fqn):
    """list of param type strings (resolved FQN with generic wrapper) of the injectable constructor"""
    for p, c in byfqn.get(fqn, []):
        raw = open(SRC + '/' + p).read()
        s = mask(raw, p.endswith('.kt'))
        res = None
        if p.endswith('.kt'):
            m = re.compile(r'\b' + c['name'] + r'\b').search(s, c['start'])
            j = m.end()
            if s[j:j + 1] == '<':
                j = skip_balanced(s, j, '<', '>')
            mm = re.match(r'\s*((?:@\w+\s*)*(?:private|internal|public|protected)?\s*constructor\s*)?\(', s[j:])
            if mm:
                st = j + mm.end() - 1
                en = skip_balanced(s, st, '(', ')')
                res = []
                for part in split_top(raw[st + 1:en - 1]):
                    part = re.sub(r'@[\w.:]+(\([^)]*\))?\s*', '', part)
                    part = part.split('=')[0]
                    if ':' not in part:
                        continue
                    res.append(part.split(':', 1)[1].strip())
            else:
                res = []
        else:
            body = s[c['body'][0]:c['body'][1]]
            best = None
            for m2 in re.finditer(r'(public|protected|private)?\s*\b' + c['name'] + r'\s*\(', body):
                if m2.group(1) == 'private':
                    continue
                st = c['body'][0] + m2.end() - 1
                en = skip_balanced(s, st, '(', ')')
                ps = []
                for part in split_top(raw[st + 1:en - 1]):
                    part = re.sub(r'@[\w.]+(\([^)]*\))?\s*', '', part).replace('final ', '').strip()
                    ps.append(part.rsplit(' ', 1)[0].strip())
                if best is None or len(ps) > len(best):
                    best = ps
            res = best if best is not None else []
        out = []
        for t in res:
            t = t.rstrip('?').strip()
            m = re.match(r'(?:dagger\.Lazy|Lazy|javax\.inject\.Provider|Provider)<(.+)>$', t)
            if m:
                kind = 'Lazy' if 'Lazy' in t.split('<')[0] else 'Provider'
                out.append((kind, resolve(m.group(1), p)))
            else:
                out.append(('', resolve(t, p)))
        return out, p
    return None, None

# ---------------------------------------------------------------- generated-class parsing
def gen_info(path):
    from parse import parse_java
    return parse_java(SRC + '/' + path)

FACTORIES = {}
for root, d, fs in os.walk(SRC):
    for f in fs:
        m = re.match(r'(\w+)_Factory\.java$', f)
        if m:
            p = os.path.join(root, f)[len(SRC) + 1:]
            if not available(p):
                continue
            FACTORIES[idx[p]['pkg'] + '.' + m.group(1)] = p

# ---------------------------------------------------------------- component model
fields = []          # (decl, name, init)  in emission order
field_names = set()
bindings = {}        # key -> field name (a Provider of key)
concretes = {}       # factory fqn -> field name
in_progress = {}     # key -> delegate field name (cycle)
post = []            # statements after all fields (delegate wiring)

def new_field(decl, name, init):
    base = name
    n = 2
    while name in field_names:
        name = base + str(n)
        n += 1
    field_names.add(name)
    fields.append((decl, name, init))
    return name

def provider_decl(key):
    return 'Provider<%s>' % jtype(key)

STACK = []
WRITTEN_BY_ME = set(l.strip() for l in open(D + '/written_mis.txt')) if os.path.exists(D + '/written_mis.txt') else set()
ABSENT = []
BLOCKED = []
def provider_of(key):
    """field name of a Provider<key>"""
    if key in bindings:
        return bindings[key]
    if key in in_progress:
        d = in_progress[key]
        if d is None:
            d = new_field('DelegateFactory<%s>' % jtype(key), lower_first(key.split('.')[-1]) + 'DelegateProvider',
                          'new DelegateFactory<>()')
            in_progress[key] = d
        return d
    in_progress[key] = None
    STACK.append(key)
    try:
        expr = build(key)
    except Missing:
        in_progress.pop(key, None)
        STACK.pop()
        raise
    except Exception as e:
        if not getattr(e, 'shown', False):
            print('while building:', ' <- '.join(reversed(STACK)))
            e.shown = True
        raise
    STACK.pop()
    name = spec.FIELD_NAMES.get(key, lower_first(split_outer(key)[1].replace('.', '')) + 'Provider')
    if key in spec.SCOPED:
        expr = 'DoubleCheck.provider(%s)' % expr
    f = new_field(provider_decl(key), name, expr)
    d = in_progress.pop(key)
    if d is not None:
        post.append('DelegateFactory.setDelegate(%s, %s);' % (d, f))
    bindings[key] = f
    return f

def arg_for(kind, key):
    if kind == 'Lazy':
        return 'DoubleCheck.lazy(%s)' % provider_of(key)
    if kind == 'Provider':
        return provider_of(key)
    return provider_of(key) + '.get()'

def direct(key):
    if any(c['kind'] == 'interface' for p, c in byfqn.get(key, [])):
        raise Missing(key + ' (an interface with no binding)')
    params, p = ctor_params(key)
    if params is None:
        if key in ALLFQN or key.startswith('com.weldetra.'):
            raise Missing(key)
        BLOCKED.append(' <- '.join(reversed(STACK)))
        return '() -> new %s()' % jtype(key)
    args = [arg_for(k, t) for k, t in params]
    return '() -> new %s(%s)' % (jtype(key), ', '.join(args))

WORKER = {'ok': True}
def build(key):
    if key == 'com.weldetra.android.baby.di.WorkerSubComponent.Builder' and not WORKER['ok']:
        raise Missing('the worker subcomponent')
    if key in spec.EXPR:
        return expand(spec.EXPR[key])
    if key in spec.USE_FACTORY or (key in FACTORIES and key not in spec.DIRECT):
        fac = FACTORIES.get(key)
        if fac and factory_ok(key, fac):
            return new_factory(key + '_Factory', fac)
    return direct(key)

def expand(template):
    def rep(m):
        what, arg = m.group(1), m.group(2)
        if what == 'p':
            return provider_of(arg)
        if what == 'get':
            return provider_of(arg) + '.get()'
        if what == 'lazy':
            return 'DoubleCheck.lazy(%s)' % provider_of(arg)
        if what == 'c':
            return concrete(arg)
        if what == 't':
            if arg in ALLFQN and arg not in byfqn and split_outer(arg)[0] not in byfqn:
                raise Missing(arg)
            return jtype(arg)
        if what == 'mi':
            return members_injector(arg)
        if what == 'm':
            return module_field(arg)
        raise Exception(what)
    return re.sub(r'\{(p|get|lazy|c|t|mi|m):([\w.$]+)\}', rep, template)

def factory_params(path):
    info = gen_info(path)
    ps = info['create'][0]['params'] if info['create'] else (info['ctors'][0]['params'] if info['ctors'] else [])
    return info, ps

def factory_ok(key, path):
    """the factory builds key with the current constructor: compare argument types"""
    if key in spec.USE_FACTORY:
        return True
    info, ps = factory_params(path)
    params, cp = ctor_params(key)
    if params is None:
        return True
    src = open(SRC + '/' + path).read()
    m = re.search(r'new\s+' + re.escape(key.split('.')[-1]) + r'\s*\(([^;]*)\)\s*;', src, re.S)
    if not m:
        return False
    args = split_top(m.group(1)) if m.group(1).strip() else []
    if len(args) != len(params):
        return False
    pmap = {n: t for t, n in ps}
    for a, (kind, ptype) in zip(args, params):
        mm = re.match(r'\s*(\w+)\.get\(\)\s*$', a)
        if not mm or mm.group(1) not in pmap:
            continue
        t = pmap[mm.group(1)]
        ft = param_key(t, path)
        if ft[0] == 'Concrete':
            ft = ('Provider', produced(ft[1]))
        if ft[1] is None:
            continue
        if ft[1] != ptype and not assignable(ft[1], ptype):
            return False
    return True

def produced(fac):
    p = fac.replace('.', '/') + '.java'
    if not os.path.exists(SRC + '/' + p):
        return None
    info = gen_info(p)
    r = info['get_ret']
    if not r or r == 'Object':
        m = re.search(r'(?:Factory|Provider)<([\w.]+)>', info['implements'] or '')
        r = m.group(1) if m else None
    return resolve(r, p) if r else None

def assignable(sub, sup):
    if sub == sup:
        return True
    ch, last = chain(sub)
    if sup in ch or sup == last:
        return True
    return sup in ('android.content.Context',) and sub in ('android.app.Application', 'com.weldetra.android.baby.base.BabyApplication')

def param_key(t, path):
    """(form, key) for a generated-class constructor param type"""
    t = t.strip()
    m = re.match(r'(?:javax\.inject\.)?Provider<(.+)>$', t)
    if m:
        return ('Provider', resolve(m.group(1), path))
    m = re.match(r'MembersInjector<(.+)>$', t)
    if m:
        return ('MembersInjector', resolve(m.group(1), path))
    m = re.match(r'DelegateFactory(?:<(.+)>)?$', t)
    if m:
        return ('Delegate', resolve(m.group(1), path) if m.group(1) else None)
    m = re.match(r'InstanceFactory(?:<(.+)>)?$', t)
    if m:
        return ('Instance', resolve(m.group(1), path) if m.group(1) else None)
    if t in ('Provider',):
        return ('RawProvider', None)
    r = resolve(t, path)
    if r.endswith('Factory') or r.endswith('Module') or r.endswith('ModulePartial'):
        return ('Concrete', r)
    return ('Value', r)

def factory_args(fqn, path, overrides=None):
    info, ps = factory_params(path)
    args = []
    src = open(SRC + '/' + path).read()
    for i, (t, n) in enumerate(ps):
        if overrides and n in overrides:
            args.append(expand(overrides[n]))
            continue
        form, k = param_key(t, path)
        if form == 'Provider':
            args.append(provider_of(k))
        elif form == 'MembersInjector':
            args.append(members_injector(k))
        elif form == 'Concrete':
            if k in spec.MODULES:
                args.append(module_field(k))
            else:
                args.append(concrete(k))
        else:
            key = spec.PARAM_KEYS.get((fqn, n)) or k
            if key is None:
                mm = re.search(r'Provider<([\w.]+)>\s+' + n + r'\s*;', src)
                if mm:
                    key = resolve(mm.group(1), path)
            if key is None:
                raise Exception('param %s %s of %s needs PARAM_KEYS' % (t, n, fqn))
            if form == 'Delegate':
                args.append('delegate(%s)' % provider_of(key))
            elif form == 'Instance':
                args.append(expand(key))
            else:
                args.append(provider_of(key))
    return info, args

def new_factory(fqn, path):
    info, args = factory_args(fqn, path, spec.FACTORY_ARGS.get(fqn))
    if info['instance']:
        return '%s.INSTANCE' % jtype(fqn)
    if info['create']:
        return '%s.create(%s)' % (jtype(fqn), ', '.join(args))
    return 'new %s(%s)' % (jtype(fqn), ', '.join(args))

def concrete(fqn):
    if fqn in concretes:
        return concretes[fqn]
    path = None
    p = fqn.replace('.', '/')
    for ext in ('.java', '.kt'):
        if os.path.exists(SRC + '/' + p + ext) and available(p + ext):
            path = p + ext
    if path is None and fqn in spec.ABSENT_CONCRETE:
        expr = expand(spec.ABSENT_CONCRETE[fqn])
    elif path is None:
        raise Missing(fqn)
    elif path.endswith('.kt'):
        expr = expand(spec.KT_FACTORIES[fqn])
    else:
        expr = new_factory(fqn, path)
    name = spec.FIELD_NAMES.get(fqn, lower_first(fqn.split('.')[-1]))
    decl = jtype(fqn)
    if expr.startswith(jtype(fqn) + '.create('):
        decl = 'Provider<%s>' % jtype(produced(fqn))
    f = new_field(decl, name, expr)
    concretes[fqn] = f
    return f

modules = {}
def module_field(fqn):
    if fqn not in modules:
        modules[fqn] = new_field(jtype(fqn), lower_first(fqn.split('.')[-1]), 'new %s()' % jtype(fqn))
    return modules[fqn]

# ---------------------------------------------------------------- members injection
mis = {}
inject_methods = []   # java source of private injectX methods
def unmarked_fields(c):
    """lateinit fields named in spec.UNMARKED_FIELDS (injected, but their @Inject is gone from the tree)"""
    out = []
    for name in getattr(spec, 'UNMARKED_FIELDS', {}).get(c, []):
        for p, cl in byfqn.get(c, [])[:1]:
            src = open(SRC + '/' + p).read()
            m = re.search(r'lateinit\s+var\s+' + name + r'\s*:\s*([\w.<>?, *]+?)\s*(\n|=)', src)
            if m is None:  # a Java field: `public Type name;`
                m = re.search(r'public\s+([\w.<>?, ]+?)\s+' + name + r'\s*;', src)
                out.append({'name': name, 'type': m.group(1).strip(), 'kt': False, 'vis': ['public'], 'path': p, 'owner': c, 'quals': []})
                continue
            out.append({'name': name, 'type': m.group(1).strip(), 'kt': True, 'vis': [], 'path': p, 'owner': c, 'quals': []})
    return out

def chain_fields(fqn):
    ch, last = chain(fqn)
    out = []
    for c in reversed(ch):
        out += fields_of(c) + unmarked_fields(c)
    return out

def mi_usable(fqn):
    p = fqn.replace('.', '/') + '_MembersInjector.java'
    if not os.path.exists(SRC + '/' + p) or not available(p) or fqn in spec.NO_MI or p in WRITTEN_BY_ME:
        return None
    s = open(SRC + '/' + p).read()
    assigned = set(re.findall(r'instance\.(\w+)\s*=', s))
    assigned |= {m[0].lower() + m[1:] for m in re.findall(r'_MembersInjector\.inject(\w+)\(instance', s)}
    names = {f['name'] for f in chain_fields(fqn)}
    if assigned == names or fqn in spec.USE_MI:
        return p
    if names <= assigned:
        ch, last = chain(fqn)
        text = ''.join(open(SRC + '/' + byfqn[c][0][0]).read() for c in ch)
        if all(re.search(r'(\s|\bvar\s)' + n + r'\s*(;|=|:)', text) for n in assigned - names):
            return p
    return None

WRITTEN = []
def field_key(f):
    t = f['type'].rstrip('?')
    m = re.match(r'(Lazy|Provider|dagger\.Lazy|javax\.inject\.Provider)<(.+)>$', t)
    if m:
        return ('Lazy' if 'Lazy' in m.group(1) else 'Provider'), resolve(m.group(2), f['path'])
    key = resolve(t, f['path'])
    return '', spec.FIELD_KEYS.get(key, key)

def written_mi(fqn, fs):
    """a MembersInjector written into the target's package, for fields the component cannot reach"""
    pkg, local = fqn.rsplit('.', 1)
    path = fqn.replace('.', '/') + '_MembersInjector.java'
    if os.path.exists(SRC + '/' + path) and path not in WRITTEN_BY_ME and not available(path):
        raise Missing(path)
    if os.path.exists(SRC + '/' + path) and path not in WRITTEN_BY_ME:
        raise Exception('existing MI does not fit ' + fqn)
    keys = []
    for f in fs:
        k = field_key(f)
        if k[1] not in keys:
            keys.append(k[1])
    pname = {k: lower_first(split_outer(k)[1].replace('.', '')) + 'Provider' for k in keys}
    names = [f['name'] for f in fs]
    lines = []
    for f in fs:
        kind, k = field_key(f)
        val = 'DoubleCheck.lazy(%s)' % pname[k] if kind == 'Lazy' else (pname[k] if kind == 'Provider' else pname[k] + '.get()')
        target = 'instance'
        if f['owner'] != fqn and names.count(f['name']) > 1:
            target = '((%s) instance)' % f['owner']
        lines.append('    %s.%s = %s;' % (target, f['name'], val))
    src = ['package %s;' % pkg, '', 'import dagger.MembersInjector;', 'import dagger.internal.DoubleCheck;', '',
           'import javax.inject.Provider;', '',
           'public final class %s_MembersInjector implements MembersInjector<%s> {' % (local, local)]
    for k in keys:
        src.append('  private final Provider<%s> %s;' % (k, pname[k]))
        src.append('')
    src.append('  public %s_MembersInjector(%s) {' % (local, ', '.join('Provider<%s> %s' % (k, pname[k]) for k in keys)))
    for k in keys:
        src.append('    this.%s = %s;' % (pname[k], pname[k]))
    src.append('  }')
    src.append('')
    src.append('  @Override')
    src.append('  public void injectMembers(%s instance) {' % local)
    src.extend(lines)
    src.append('  }')
    src.append('}')
    text = '\n'.join(src) + '\n'
    if 'DoubleCheck.lazy' not in text:
        text = text.replace('import dagger.internal.DoubleCheck;\n', '')
    open(SRC + '/' + path, 'w').write(text)
    WRITTEN.append(path)
    WRITTEN_BY_ME.add(path)
    open(D + '/written_mis.txt', 'w').write('\n'.join(sorted(WRITTEN_BY_ME)) + '\n')
    expr = 'new %s(%s)' % (jtype(fqn + '_MembersInjector'), ', '.join(provider_of(k) for k in keys))
    name = new_field('MembersInjector<%s>' % jtype(fqn), lower_first(local) + 'MembersInjector', expr)
    mis[fqn] = name
    return name

def members_injector(fqn):
    """expression of a MembersInjector<fqn>; raises Missing when a field's binding is out of the build"""
    had = fqn in mis
    try:
        return _members_injector(fqn)
    except Missing:
        if not had:
            mis.pop(fqn, None)
        raise

def _members_injector(fqn):
    if fqn in mis:
        return mis[fqn]
    if fqn in getattr(spec, 'MI_EXPR', {}):
        expr = expand(spec.MI_EXPR[fqn])
        mis[fqn] = new_field('MembersInjector<%s>' % jtype(fqn), lower_first(fqn.split('.')[-1]) + 'MembersInjector', expr)
        return mis[fqn]
    p = mi_usable(fqn)
    if p:
        expr = new_factory(fqn + '_MembersInjector', p)
        name = new_field('MembersInjector<%s>' % jtype(fqn), lower_first(fqn.split('.')[-1]) + 'MembersInjector', expr)
        mis[fqn] = name
        return name
    fs = chain_fields(fqn)
    if any(not f['kt'] and 'public' not in f['vis'] and idx[f['path']]['pkg'] != PKG for f in fs):
        return written_mi(fqn, fs)
    if not fs:
        mis[fqn] = 'MembersInjectors.<%s>noOp()' % jtype(fqn)
        IM.ref('dagger.internal.MembersInjectors')
        return mis[fqn]
    mname = 'inject' + fqn.split('.')[-1]
    if any(m.startswith('  private void %s(' % mname) for m in inject_methods):
        mname = 'inject' + ''.join(x[:1].upper() + x[1:] for x in fqn.split('.')[-2:])  # a second class of that name
    mis[fqn] = 'this::' + mname
    body = []
    names = [f['name'] for f in fs]
    for f in fs:
        if not f['kt'] and 'public' not in f['vis'] and idx[f['path']]['pkg'] != PKG:
            BLOCKED.append('needs a MembersInjector in its package: %s.%s' % (f['owner'], f['name']))
        t = f['type'].rstrip('?')
        m = re.match(r'(Lazy|Provider|dagger\.Lazy|javax\.inject\.Provider)<(.+)>$', t)
        if m:
            key = resolve(m.group(2), f['path'])
            val = ('DoubleCheck.lazy(%s)' if 'Lazy' in m.group(1) else '%s') % provider_of(key)
        else:
            key = resolve(t, f['path'])
            key = spec.FIELD_KEYS.get(key, key)
            val = provider_of(key) + '.get()'
        target = 'instance'
        if f['owner'] != fqn and names.count(f['name']) > 1:
            target = '((%s) instance)' % jtype(f['owner'])
        body.append('    %s.%s = %s;' % (target, f['name'], val))
    inject_methods.append('  private void %s(%s instance) {\n%s\n  }' % (mname, jtype(fqn), '\n'.join(body)))
    return mis[fqn]

# ---------------------------------------------------------------- main
def main():
    app = 'com/weldetra/android/baby/base/BabyApplication.kt'
    entries = re.findall(r'\.put\(([\w.]+)::class\.java, component\.(\w+)\)', open(os.environ.get('DAGGER_APP') or SRC + '/' + app).read())
    # the worker subcomponent (last EXTRA_SOURCE chunk) first: its builder binding exists only if it can be built
    try:
        worker_src = expand(spec.EXTRA_SOURCE[-1])
    except Missing as e:
        worker_src = None
        WORKER['ok'] = False
        BLOCKED.append('worker subcomponent needs %s' % e)
    # fields read by BabyApplication
    for key, name in spec.TOP_PROVIDERS:
        if key not in byfqn:
            ABSENT.append(key)
            continue
        try:
            f = provider_of(key)
        except Missing as e:
            BLOCKED.append('%s needs %s' % (key, e))
            continue
        if f != name:
            new_field(provider_decl(key), name, f)
    injector_fields = []
    for cls, prov in entries + [e for e in spec.EXTRA_ENTRIES if e[1] not in {p for c, p in entries}]:
        fqn = resolve(cls, app) if '.' not in cls or cls[0].isupper() else cls
        if fqn not in byfqn:
            ABSENT.append(fqn)
            expr = 'injectorFactory(MembersInjectors.noOp())'
            IM.ref('dagger.internal.MembersInjectors')
        else:
            try:
                expr = 'injectorFactory(%s)' % members_injector(fqn)
            except Missing as e:
                BLOCKED.append('%s needs %s' % (fqn, e))
                expr = 'injectorFactory(MembersInjectors.noOp())'
                IM.ref('dagger.internal.MembersInjectors')
        injector_fields.append(('Provider<AndroidInjector.Factory<?>>', prov, expr))
    mi_fields = []
    for name, fqn in spec.MI_FIELDS:
        if fqn not in byfqn:
            ABSENT.append(fqn)
            continue
        try:
            mi_fields.append(('MembersInjector<%s>' % jtype(fqn), name, members_injector(fqn)))
        except Missing as e:
            BLOCKED.append('%s needs %s' % (fqn, e))
    inject_api = []
    for fqn in spec.INJECT_METHODS:
        if fqn not in byfqn:
            ABSENT.append(fqn)
            continue
        try:
            mi = members_injector(fqn)
        except Missing as e:
            BLOCKED.append('%s needs %s' % (fqn, e))
            continue
        call = mi[len('this::'):] + '(instance)' if mi.startswith('this::') else mi + '.injectMembers(instance)'
        inject_api.append('  public void inject(%s instance) {\n    %s;\n  }' % (jtype(fqn), call))
    extra = []
    for x in spec.EXTRA_SOURCE[:-1]:
        try:
            extra.append(expand(x))
        except Missing as e:
            BLOCKED.append('extra source needs %s' % e)
    if worker_src is not None:
        extra.append(worker_src)
    vm_lines = []
    for vm in spec.VIEW_MODELS:
        if vm in byfqn:
            try:
                vm_lines.append('        .put(%s.class, (Provider<ViewModel>) (Provider<?>) %s)' % (jtype(vm), provider_of(vm)))
            except Missing as e:
                BLOCKED.append('%s needs %s' % (vm, e))
        else:
            ABSENT.append(vm)
    extra.append('  @SuppressWarnings("unchecked")\n  private ImmutableMap<Class<? extends ViewModel>, Provider<ViewModel>> viewModels() {\n'
                 '    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builder()\n%s\n        .build();\n  }\n'
                 % '\n'.join(vm_lines))
    # emit
    for f in injector_fields + mi_fields:
        new_field(*f)
    out = []
    out.append('package %s;\n' % PKG)
    body = []
    body.append('/**\n * The application component, in the form Dagger generates: one field per binding, built from the\n'
                ' * generated factories and members injectors in the tree.\n */')
    body.append('public final class DaggerAppComponent implements AppComponent {')
    for decl, name, init in fields:
        body.append('  public final %s %s;\n' % (decl, name))
    body.append('  private DaggerAppComponent(%s application, %s coroutineScope) {'
                % (jtype('com.weldetra.android.baby.base.BabyApplication'), jtype('kotlinx.coroutines.CoroutineScope')))
    for decl, name, init in fields:
        body.append('    this.%s = %s;' % (name, init))
    for s in post:
        body.append('    ' + s)
    body.append('  }\n')
    body.extend(extra)
    body.extend(inject_api)
    body.extend(inject_methods)
    body.append('}')
    text = '\n'.join(body)
    out.extend(IM.lines())
    out.append('')
    out.append(text)
    open(OUT, 'w').write('\n'.join(out) + '\n')
    print('fields', len(fields), 'inject methods', len(inject_methods))
    open(D + '/written_mis.txt','w').write('\n'.join(sorted(set(WRITTEN) | WRITTEN_BY_ME))+'\n')
    open(D + '/absent.txt','w').write('\n'.join(ABSENT)+'\n'); open(D + '/blocked.txt','w').write('\n'.join(BLOCKED)+'\n')

if __name__ == '__main__':
    main()
