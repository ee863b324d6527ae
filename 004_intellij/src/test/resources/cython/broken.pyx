cdef int twice(int x:
    return x * 2

cdef struct
