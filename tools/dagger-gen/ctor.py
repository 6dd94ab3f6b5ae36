import os as _os; D = _os.path.dirname(_os.path.abspath(__file__)); ROOT = _os.path.dirname(_os.path.dirname(D))  # tools/dagger-gen -> repo root
import sys,re; sys.path.insert(0,D + '')
from common import *
from index import mask, skip_balanced
def ctors(fqn):
    out=[]
    for p,c in byfqn.get(fqn,[]):
        raw=open(SRC+'/'+p).read(); s=mask(raw,p.endswith('.kt'))
        if p.endswith('.kt'):
            i=c['start']; m=re.compile(r'\b'+c['name']+r'\b').search(s,i)
            j=m.end()
            if s[j:j+1]=='<': j=skip_balanced(s,j,'<','>')
            mm=re.match(r'\s*((?:@\w+\s*)*(?:private|internal|public|protected)?\s*constructor\s*)?\(',s[j:])
            if mm:
                st=j+mm.end()-1; en=skip_balanced(s,st,'(',')')
                out.append(('primary',' '.join(raw[st+1:en-1].split())))
            for m2 in re.finditer(r'constructor\s*\(',s[c['body'][0] or 0:c['body'][1]]):
                st=(c['body'][0] or 0)+m2.end()-1; en=skip_balanced(s,st,'(',')')
                out.append(('secondary',' '.join(raw[st+1:en-1].split())))
        else:
            body=s[c['body'][0]:c['body'][1]]
            for m2 in re.finditer(r'(public|protected|private)?\s*'+c['name']+r'\s*\(',body):
                st=c['body'][0]+m2.end()-1; en=skip_balanced(s,st,'(',')')
                out.append((m2.group(1) or 'pkg',' '.join(raw[st+1:en-1].split())))
    return out
if __name__=='__main__':
    for n in sys.argv[1:]:
        print(n, ctors(n) if n in byfqn else 'ABSENT')
