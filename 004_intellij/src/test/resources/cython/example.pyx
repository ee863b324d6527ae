# Cython example: a cimport, an include, C declarations, a cdef class and functions
from libc.math cimport sqrt
cimport cython
from geometry cimport Vec
include "constants.pxi"

DEF BUFFER_SIZE = 1024

cdef struct Point:
    double x
    double y

cdef enum Color:
    RED, GREEN = 2, BLUE

ctypedef unsigned long ulong

cdef int counter = 0
cdef Point points[MAX_POINTS]

cdef double distance(Point a, Point b) nogil:
    cdef double dx = a.x - b.x
    cdef double dy = a.y - b.y
    return sqrt(dx * dx + dy * dy)

cpdef int clamp(int value, int low=0, int high=255):
    if value < low:
        return low
    return min(value, high)

cdef class Buffer:
    cdef char* data
    cdef public int size

    def __init__(self, int size):
        self.size = size

    cpdef int total(self):
        cdef int i, s = 0
        for i from 0 <= i < self.size:
            s += <int>self.data[i]
        return s + counter

def area(double w, double h):
    return w * h

print(limit)
cdef int limit = 10
