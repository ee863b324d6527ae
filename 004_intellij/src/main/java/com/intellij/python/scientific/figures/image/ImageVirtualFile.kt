/*
 * Holds a plot image as a read-only in-memory file. The bytes are the file's content, and the
 * decoded image is derived from them when needed and kept.
 */
package com.intellij.python.scientific.figures.image

import com.intellij.python.scientific.figures.base.FigureUtil
import com.intellij.testFramework.LightVirtualFile
import org.intellij.images.scientific.utils.ScientificUtils
import java.awt.image.BufferedImage

/** An in-memory PNG of a plot; the decoded image is kept until [clearImage]. */
class ImageVirtualFile(name: String, bytes: ByteArray?, image: BufferedImage? = null) : LightVirtualFile(name) {
  /**
   * Given bytes win over the image. With only an image, the image is encoded to PNG once, here.
   * The content is null when neither is given.
   */
  var content: ByteArray? = bytes ?: image?.let { FigureUtil.toPngBytes(it) }
    private set
  private var cachedImage: BufferedImage? = image

  constructor(image: BufferedImage) : this("plot.png", null, image)

  init {
    putUserData(ScientificUtils.SCIENTIFIC_MODE_KEY, true)
  }

  /**
   * Decodes the content on the first read after construction or after clearImage, then caches the
   * result. Bytes that can't be decoded give null and are decoded again on the next read.
   */
  val image: BufferedImage?
    get() = cachedImage ?: content?.let { runCatching { FigureUtil.fromRawBytes(it) }.getOrNull() }?.also { cachedImage = it }

  /**
   * Only the decoded image is dropped. The bytes stay, so the next read of image decodes them
   * again.
   */
  fun clearImage() {
    cachedImage = null
  }

  /**
   * A file with no content reads as an empty array, and its length is 0.
   */
  override fun contentsToByteArray(): ByteArray = content ?: ByteArray(0)

  override fun getLength(): Long = (content?.size ?: 0).toLong()

  override fun isWritable(): Boolean = false

  companion object {
    /**
     * The copy gets its own array of the bytes and no cached image.
     */
    @JvmStatic
    fun makeCopy(file: ImageVirtualFile): ImageVirtualFile = ImageVirtualFile(file.name, file.content?.copyOf())
  }
}
