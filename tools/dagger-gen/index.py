import os as _os; D = _os.path.dirname(_os.path.abspath(__file__)); ROOT = _os.path.dirname(_os.path.dirname(D))  # tools/dagger-gen -> repo root
import re,os,json,pickle
SRC='' + ROOT + '/src/main/java'
def mask(s, kt):
    # replace comments and string contents with spaces, keep length
    out=list(s);i=0;n=len(s)
    while i<n:
        c=s[i]
        if s.startswith('//',i):
            j=s.find('\n',i); j=n if j<0 else j
            for k in range(i,j): out[k]=' '
            i=j
        elif s.startswith('/*',i):
            j=s.find('*/',i+2); j=n if j<0 else j+2
            for k in range(i,j):
                if out[k]!='\n': out[k]=' '
            i=j
        elif s.startswith('"""',i):
            j=s.find('"""',i+3); j=n if j<0 else j+3
            for k in range(i+3,j-3):
                if out[k]!='\n': out[k]=' '
            i=j
        elif c=='"':
            j=i+1
            depth=0
            while j<n:
                if s[j]=='\\': j+=2; continue
                if kt and s.startswith('${',j):
                    # template: skip to matching }
                    d=1;j+=2
                    while j<n and d>0:
                        if s[j]=='{': d+=1
                        elif s[j]=='}': d-=1
                        j+=1
                    continue
                if s[j]=='"' or s[j]=='\n': break
                j+=1
            for k in range(i+1,j): out[k]=' '
            i=j+1
        elif c=="'":
            j=i+1
            while j<n and s[j]!="'" and s[j]!='\n':
                if s[j]=='\\': j+=1
                j+=1
            for k in range(i+1,min(j,n)): out[k]=' '
            i=j+1
        else: i+=1
    return ''.join(out)
def match_brace(s,i):
    d=0
    for j in range(i,len(s)):
        if s[j]=='{': d+=1
        elif s[j]=='}':
            d-=1
            if d==0: return j
    return len(s)
def skip_balanced(s,i,o,c):
    d=0
    for j in range(i,len(s)):
        if s[j]==o: d+=1
        elif s[j]==c:
            d-=1
            if d==0: return j+1
    return len(s)
def split_top(t):
    out=[];d=0;cur=''
    for ch in t:
        if ch in '<(': d+=1
        if ch in '>)': d-=1
        if ch==',' and d==0: out.append(cur.strip()); cur=''
        else: cur+=ch
    if cur.strip(): out.append(cur.strip())
    return out
CLS=re.compile(r'\b(class|interface|object|enum\s+class|enum)\s+([A-Z][\w$]*)')
def parse_file(path):
    raw=open(path,encoding='utf-8',errors='replace').read()
    kt=path.endswith('.kt')
    s=mask(raw,kt)
    m=re.search(r'^\s*package\s+([\w.]+)',s,re.M)
    pkg=m.group(1) if m else ''
    imports={}
    for m in re.finditer(r'^\s*import\s+([\w.]+)(\s+as\s+(\w+))?',s,re.M):
        imports[m.group(3) or m.group(1).split('.')[-1]]=m.group(1)
    classes=[]
    for m in CLS.finditer(s):
        # skip 'companion object' without name; skip "::class"
        pre=s[max(0,m.start()-2):m.start()]
        if pre.endswith('::') or pre.endswith('.'): continue
        kind=m.group(1); name=m.group(2)
        i=m.end()
        if i<len(s) and s[i]=='<': i=skip_balanced(s,i,'<','>')
        # header until '{' or newline-terminated (kotlin) at depth 0
        j=i; d=0; hdr_end=None
        while j<len(s):
            ch=s[j]
            if ch in '(<': d+=1
            elif ch in ')>': d-=1
            elif ch=='{' and d==0: hdr_end=j; break
            elif kt and ch=='\n' and d==0:
                # kotlin header may continue on next line if next non-space is ':' or ',' or line ends with ':' or ','
                rest=s[j+1:].lstrip(' \t')
                prevline=s[i:j].rstrip()
                if rest.startswith((':',',')) or prevline.endswith((':',',')) or rest.startswith('{') : j+=1; continue
                hdr_end=j; break
            elif ch==';' and d==0: hdr_end=j; break
            j+=1
        if hdr_end is None: hdr_end=len(s)
        hdr=s[i:hdr_end]
        sup=None; ifaces=[]
        if kt:
            h=hdr
            # remove primary ctor
            k=0;d=0;h2=''
            # strip everything up to last ')' of primary ctor at depth0 before ':'
            mm=re.match(r'\s*((?:@\w+(?:\([^)]*\))?\s*|private\s+|internal\s+|public\s+|protected\s+)*constructor\s*)?',h)
            h=h[mm.end():] if mm else h
            if h.lstrip().startswith('('):
                st=h.index('(')
                h=h[skip_balanced(h,st,'(',')'):]
            h=h.strip()
            if h.startswith(':'):
                wh=re.search(r'\swhere\s',h)
                if wh: h=h[:wh.start()]
                for part in split_top(h[1:]):
                    base=re.sub(r'<.*','',part.split('(')[0]).strip()
                    base=base.split(' by ')[0].strip()
                    if '(' in part and sup is None: sup=base
                    else: ifaces.append(base)
        else:
            mm=re.search(r'\bextends\s+([\w.]+)',hdr)
            if mm and kind!='interface': sup=mm.group(1)
            mm=re.search(r'\bimplements\s+(.*)',hdr,re.S)
            if mm: ifaces=[re.sub(r'<.*','',x).strip() for x in split_top(mm.group(1))]
            if kind=='interface':
                mm=re.search(r'\bextends\s+(.*)',hdr,re.S)
                if mm: ifaces=[re.sub(r'<.*','',x).strip() for x in split_top(mm.group(1))]
        body_start=hdr_end if hdr_end<len(s) and s[hdr_end]=='{' else None
        body_end=match_brace(s,body_start) if body_start is not None else hdr_end
        classes.append({'kind':kind,'name':name,'start':m.start(),'body':(body_start,body_end),'sup':sup,'ifaces':ifaces,'hdr':hdr.strip()[:300]})
    # nesting: outer = innermost class whose body contains start
    for c in classes:
        outer=None
        for o in classes:
            if o is c or o['body'][0] is None: continue
            if o['body'][0]<c['start']<o['body'][1]:
                if outer is None or o['body'][0]>outer['body'][0]: outer=o
        c['outer']=outer['name'] if outer else None
    def fqn(c):
        parts=[c['name']];o=c
        while o['outer']:
            o=[x for x in classes if x['name']==o['outer']][0]; parts.insert(0,o['name'])
        return (pkg+'.' if pkg else '')+'.'.join(parts)
    for c in classes: c['fqn']=fqn(c)
    # inject fields
    fields=[]
    for m in re.finditer(r'@(?:field:|set:)?Inject\b',s):
        after=s[m.end():m.end()+400]
        ann=re.match(r'(\s*@[\w.:]+(?:\([^)]*\))?)*\s*',after)
        rest=after[ann.end():]
        if kt:
            mm=re.match(r'((?:(?:public|internal|protected|private|open|override|final)\s+)*)(lateinit\s+)?var\s+(\w+)\s*:\s*([\w.<>?, *]+?)\s*(=|\n|$)',rest)
            if mm:
                fields.append({'pos':m.start(),'vis':mm.group(1).split(),'lateinit':bool(mm.group(2)),'name':mm.group(3),'type':mm.group(4).strip(),'kt':True,'quals':after[:ann.end()].split()})
            elif re.match(r'constructor|(internal|public|private)\s+constructor',rest): fields.append({'pos':m.start(),'ctor':True})
            else: fields.append({'pos':m.start(),'unknown':rest[:80]})
        else:
            mm=re.match(r'((?:(?:public|protected|private|static|final|transient|volatile)\s+)*)([\w.<>?, \[\]]+?)\s+(\w+)\s*(;|=)',rest)
            if mm and '(' not in mm.group(2):
                fields.append({'pos':m.start(),'vis':mm.group(1).split(),'name':mm.group(3),'type':mm.group(2).strip(),'kt':False,'quals':after[:ann.end()].split()})
            elif re.match(r'((public|protected|private)\s+)?\w+\s*\(',rest): fields.append({'pos':m.start(),'ctor':True,'sig':rest[:200]})
            else: fields.append({'pos':m.start(),'unknown':rest[:80]})
    for f in fields:
        owner=None
        for o in classes:
            if o['body'][0] is not None and o['body'][0]<f['pos']<o['body'][1]:
                if owner is None or o['body'][0]>owner['body'][0]: owner=o
        if owner is None:
            # kotlin ctor injection: "class X @Inject constructor" - pos before body
            for o in classes:
                if o['start']<f['pos']<(o['body'][0] or o['body'][1]): owner=o
        f['owner']=owner['fqn'] if owner else None
    return {'pkg':pkg,'imports':imports,'classes':[{k:v for k,v in c.items()} for c in classes],'fields':fields,'kt':kt}
if __name__=='__main__':
    idx={}
    for root,d,fs in os.walk(SRC):
        for f in fs:
            if f.endswith(('.kt','.java')):
                p=os.path.join(root,f)
                try: idx[p[len(SRC)+1:]]=parse_file(p)
                except Exception as e: print('ERR',p,e)
    pickle.dump(idx,open(D + '/index.pkl','wb'))
    print(len(idx), sum(len(v['classes']) for v in idx.values()))
