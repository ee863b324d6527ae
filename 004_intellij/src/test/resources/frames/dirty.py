import pandas as pd

sales = pd.DataFrame({"region": ["north", "south", "south", "east", "west", "north"],
                      "units": [10, 12, 12, None, 11, 900],
                      "currency": ["EUR"] * 6})
sales = pd.concat([sales, sales.iloc[[1]]], ignore_index=True)
