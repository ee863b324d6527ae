import numpy as np
import pandas as pd

df = pd.DataFrame({"name": ["ann", "bob", "cid", "dan"], "age": [31, 25, 47, 25], "score": [1.5, None, 3.25, 2.0]})
arr = np.arange(12).reshape(4, 3)
s = df["age"]
