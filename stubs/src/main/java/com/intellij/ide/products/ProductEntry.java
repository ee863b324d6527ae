// Stand-in for the host IDE's API (not rebuilt): a product entry of the product list.
package com.intellij.ide.products;

public class ProductEntry {
}
