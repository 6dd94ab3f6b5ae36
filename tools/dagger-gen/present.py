import os as _os; D = _os.path.dirname(_os.path.abspath(__file__)); ROOT = _os.path.dirname(_os.path.dirname(D))  # tools/dagger-gen -> repo root
# Prints the files of left-out.txt that count as present for the generator (DAGGER_PRESENT / DAGGER_LEFT_OUT, allow.txt).
import sys; sys.path.insert(0, D)
from common import available
for l in open(ROOT + '/left-out.txt'):
    if l.strip() and available(l.strip()): print(l.strip())
