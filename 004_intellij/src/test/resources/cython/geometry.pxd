cdef struct Vec:
    double x
    double y
