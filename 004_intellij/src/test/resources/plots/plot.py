import matplotlib.pyplot as plt

plt.plot([1, 2, 3, 4], [1, 4, 9, 16], marker="o")
plt.title("squares")
plt.show()
plt.bar(["a", "b", "c"], [3, 1, 2])
plt.show()
print("done")
