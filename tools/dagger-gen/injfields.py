import os as _os; D = _os.path.dirname(_os.path.abspath(__file__)); ROOT = _os.path.dirname(_os.path.dirname(D))  # tools/dagger-gen -> repo root
import re,os,json
SRC='' + ROOT + '/src/main/java'
def fields_of_file(path):
    s=open(path).read()
    res=[]
    # kotlin
    for m in re.finditer(r'@(?:field:|set:)?Inject\b\s*(?:@[\w.]+(?:\([^)]*\))?\s*)*((?:(?:public|internal|protected|private|open|override)\s+)*)(lateinit\s+)?var\s+(\w+)\s*:\s*([\w.<>?, *]+?)\s*(?:=|\n|$)',s):
        res.append(('kt',m.group(1).strip(),m.group(3),m.group(4).strip()))
    for m in re.finditer(r'@Inject\b\s*(?:@[\w.]+(?:\([^)]*\))?\s*)*((?:(?:public|protected|private|static|final|transient|volatile)\s+)*)([\w.<>?, ]+?)\s+(\w+)\s*;',s):
        res.append(('java',m.group(1).strip(),m.group(3),m.group(2).strip()))
    ctor = bool(re.search(r'@Inject\s+constructor|@Inject\s*(public\s+)?\w+\s*\(',s))
    return res,ctor
if __name__=='__main__':
    allf={}
    for root,d,fs in os.walk(SRC):
        for f in fs:
            if f.endswith(('.kt','.java')):
                p=os.path.join(root,f)
                r,c=fields_of_file(p)
                if r or c: allf[p[len(SRC)+1:]]={'fields':r,'ctor':c}
    json.dump(allf,open(D + '/inj.json','w'),indent=1)
    print(len(allf))
    for k,v in sorted(allf.items()):
        print(k.replace('com/weldetra/android/',''),'CTOR' if v['ctor'] else '',[(f[2],f[3],f[1]) for f in v['fields']])
