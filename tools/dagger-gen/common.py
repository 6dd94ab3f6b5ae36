import os as _os; D = _os.path.dirname(_os.path.abspath(__file__)); ROOT = _os.path.dirname(_os.path.dirname(D))  # tools/dagger-gen -> repo root
import pickle,re,os,json
SRC='' + ROOT + '/src/main/java'
idx=pickle.load(open(D + '/index.pkl','rb'))
# only classes whose file is in the build (not in left-out.txt) or in the allow list count as present
# DAGGER_LEFT_OUT names another left-out list to read instead; DAGGER_PRESENT names lists (a:b) of files that count as present
_LEFT=set(l.strip() for l in open(os.environ.get('DAGGER_LEFT_OUT') or ROOT + '/left-out.txt') if l.strip())
# (with the generated X_Factory / X_MembersInjector / X_<Name>Factory files of the classes it names)
if os.environ.get('DAGGER_PRESENT'):
    _P=set(l.strip() for f in os.environ['DAGGER_PRESENT'].split(':') for l in open(f) if l.strip())
    _B=set(re.sub(r'\.(kt|java)$','',p) for p in _P)
    _LEFT=set(p for p in _LEFT if p not in _P and not (re.match(r'(.*?)_(\w*Factory|MembersInjector)\.java$',p) and
        any(p.startswith(b+'_') for b in _B if p.startswith(b))))
_ALLOW=[l.strip() for l in open(D + '/allow.txt') if l.strip()] if os.path.exists(D + '/allow.txt') else []
_DENY=set(l.strip() for l in open(D + '/deny.txt') if l.strip()) if os.path.exists(D + '/deny.txt') else set()
def available(p):
    if p in _DENY: return False
    return p not in _LEFT or any(p.startswith(a) for a in _ALLOW)
ALLFQN=set(c['fqn'] for v in idx.values() for c in v['classes'])
class Missing(Exception):
    pass
byfqn={}
bypkg={}
for p,v in idx.items():
    if not available(p): continue
    for c in v['classes']:
        byfqn.setdefault(c['fqn'],[]).append((p,c))
        bypkg.setdefault(v['pkg'],set()).add(c['fqn'])
BUILTIN={'String':'java.lang.String','Int':'int','Boolean':'boolean','Long':'long','Object':'java.lang.Object','Any':'java.lang.Object',
 'List':'java.util.List','Map':'java.util.Map','Set':'java.util.Set','Integer':'java.lang.Integer'}
def resolve(name,path):
    """resolve simple/dotted type name used in file path to FQN"""
    v=idx[path]
    name=name.strip().rstrip('?')
    name=re.sub(r'<.*','',name)
    head,_,rest=name.partition('.')
    if head in v['imports']:
        f=v['imports'][head]
        return f+('.'+rest if rest else '')
    # nested in same file
    for c in v['classes']:
        if c['name']==head:
            return c['fqn'][:c['fqn'].rfind(c['name'])]+name
    cand=(v['pkg']+'.'+name) if v['pkg'] else name
    if cand in byfqn: return cand
    if '.' in name and name[0].islower(): return name
    if name in BUILTIN: return BUILTIN[name]
    return cand
def fields_of(fqn):
    """@Inject fields declared in class fqn"""
    out=[]
    for p,c in byfqn.get(fqn,[]):
        for f in idx[p]['fields']:
            if f.get('owner')==fqn and 'name' in f:
                out.append(dict(f,path=p))
    return out
def super_of(fqn):
    for p,c in byfqn.get(fqn,[]):
        if c['sup']: return resolve(c['sup'],p)
    return None
def chain(fqn):
    out=[];f=fqn;seen=set()
    while f and f in byfqn and f not in seen:
        seen.add(f); out.append(f); f=super_of(f)
    return out, f
