import re,os,sys,json
import os as _os; D = _os.path.dirname(_os.path.abspath(__file__)); ROOT = _os.path.dirname(_os.path.dirname(D))  # tools/dagger-gen -> repo root
SRC=ROOT + '/src/main/java'
def strip_comments(s):
    s=re.sub(r'/\*.*?\*/','',s,flags=re.S)
    s=re.sub(r'//[^\n]*','',s)
    return s
def split_params(p):
    out=[];depth=0;cur=''
    for ch in p:
        if ch=='<':depth+=1
        if ch=='>':depth-=1
        if ch==',' and depth==0: out.append(cur);cur=''
        else: cur+=ch
    if cur.strip(): out.append(cur)
    res=[]
    for x in out:
        x=' '.join(x.replace('final ','').split())
        x=re.sub(r'@\w+(\([^)]*\))?\s*','',x)
        t,n=x.rsplit(' ',1)
        res.append((t,n))
    return res
def imports_of(s):
    d={}
    for m in re.finditer(r'^import\s+([\w.]+)\s*;?',s,re.M):
        d[m.group(1).split('.')[-1]]=m.group(1)
    return d
def parse_java(path):
    s=strip_comments(open(path).read())
    pkg=re.search(r'^package\s+([\w.]+)',s,re.M).group(1)
    name=os.path.basename(path).rsplit('.',1)[0]
    info={'path':path[len(SRC)+1:],'pkg':pkg,'name':name,'imports':imports_of(s)}
    m=re.search(r'class\s+'+re.escape(name)+r'\s*(?:<[^>]*>)?\s*implements\s+([\w.<>, ?]+?)\s*\{',s)
    info['implements']=m.group(1).strip() if m else None
    ctors=[]
    for m in re.finditer(r'(public|private|protected)?\s*'+re.escape(name)+r'\s*\(([^)]*)\)\s*\{',s):
        ctors.append({'vis':m.group(1),'params':split_params(m.group(2))})
    info['ctors']=ctors
    cr=[]
    for m in re.finditer(r'public\s+static\s+([\w.<>?, ]+?)\s+create\s*\(([^)]*)\)',s):
        cr.append({'ret':m.group(1),'params':split_params(m.group(2))})
    info['create']=cr
    info['instance']=bool(re.search(r'static\s+final\s+\w+\s+INSTANCE',s))
    m=re.search(r'public\s+(?:final\s+)?([\w.<>?, ]+?)\s+get\s*\(\s*\)',s)
    info['get_ret']=m.group(1) if m else None
    m=re.search(r'return\s+new\s+([\w.]+)\s*\(',s) or re.search(r'=\s*new\s+([\w.]+)\s*\(',s)
    info['new']=m.group(1) if m else None
    m=re.search(r'module\.(\w+)\s*\(',s)
    info['module_call']=m.group(1) if m else None
    m=re.search(r'injectMembers\s*\(\s*([\w.]+)\s+\w+\s*\)',s) or re.search(r'injectMembers\s*\(\s*(?:final\s+)?([\w.]+)\s+\w+\s*\)',s)
    info['inject_param']=m.group(1) if m else None
    return info
def main():
    for root,d,fs in os.walk(SRC):
        for f in fs:
            if re.search(r'_(Factory|MembersInjector)\.java$',f) and f!='BabyApplication_MembersInjector.kt':
                out.append(parse_java(os.path.join(root,f)))
    json.dump(out,open(D + '/gen.json','w'),indent=1)
    for i in sorted(out,key=lambda x:x['path']):
        print(i['path'].replace('com/weldetra/android/',''), '| impl',i['implements'],'| ctor',[ (c['vis'],[t for t,n in c['params']]) for c in i['ctors']],'| create',[[t for t,n in c['params']] for c in i['create']],'| inst' if i['instance'] else '','| get',i['get_ret'],'| new',i['new'],'| mod',i['module_call'],'| injp',i['inject_param'])
if __name__=="__main__": main()
