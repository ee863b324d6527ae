cdef int twice(int x):
    return x *

cdef struct

def ok():
    pass
