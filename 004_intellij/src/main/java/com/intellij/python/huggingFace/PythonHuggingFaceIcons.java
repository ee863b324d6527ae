/*
 * Loads a fixed set of SVG icons from the modelChoice icon directory and exposes each as a public
 * static final Icon constant. Every constant is built by the private load helper, which passes the
 * resource path, an integer cache key and a flags value to the platform IconManager together with
 * this class's class loader. Because the fields are static finals with initializers, all of them
 * are loaded together during class initialization, in declaration order, the first time any field
 * is read. Callers only read the constants; nothing here reassigns or reloads them.
 */
package com.intellij.python.huggingFace;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only constants and their loader, so touching any one icon field initializes the class and
 * loads every icon listed below, not just the one requested.
 */
public final class PythonHuggingFaceIcons {
  /**
   * Each entry pairs a resource path with its own integer cache key and the same flags value 2; a
   * new icon should follow the same three-argument pattern, with the path under the modelChoice
   * directory.
   */
  public static final @NotNull Icon AudioClassification = load("icons/com/intellij/python/huggingFace/modelChoice/audioClassification.svg", 797514486, 2);
  public static final @NotNull Icon AudioToAudio = load("icons/com/intellij/python/huggingFace/modelChoice/audioToAudio.svg", -242992731, 2);
  public static final @NotNull Icon AutomaticSpeechRecognition = load("icons/com/intellij/python/huggingFace/modelChoice/automaticSpeechRecognition.svg", -2000343558, 2);
  /**
   * The field name and the file name in the path are spelled alike, so renaming the constant does
   * not change which resource is loaded; the path string alone decides that.
   */
  public static final @NotNull Icon DeepEstimation = load("icons/com/intellij/python/huggingFace/modelChoice/deepEstimation.svg", -754643684, 2);
  /**
   * Field name and SVG file name share their spelling here too; if the resource file is ever
   * renamed, this path literal has to change with it or the lookup will point at a missing
   * resource.
   */
  public static final @NotNull Icon DocumentQuestionAnsering = load("icons/com/intellij/python/huggingFace/modelChoice/documentQuestionAnsering.svg", 1748944997, 2);
  public static final @NotNull Icon FeatureExtraction = load("icons/com/intellij/python/huggingFace/modelChoice/featureExtraction.svg", 2056146122, 2);
  public static final @NotNull Icon FillMask = load("icons/com/intellij/python/huggingFace/modelChoice/fillMask.svg", -1799928250, 2);
  public static final @NotNull Icon GraphMachineLearning = load("icons/com/intellij/python/huggingFace/modelChoice/graphMachineLearning.svg", 2092286052, 2);
  public static final @NotNull Icon ImageClassification = load("icons/com/intellij/python/huggingFace/modelChoice/imageClassification.svg", -955359916, 2);
  public static final @NotNull Icon ImageFeatureExtraction = load("icons/com/intellij/python/huggingFace/modelChoice/imageFeatureExtraction.svg", -1362295802, 2);
  public static final @NotNull Icon ImageSegmentation = load("icons/com/intellij/python/huggingFace/modelChoice/imageSegmentation.svg", 1727504807, 2);
  public static final @NotNull Icon ImageTextToText = load("icons/com/intellij/python/huggingFace/modelChoice/imageTextToText.svg", 905887890, 2);
  public static final @NotNull Icon ImageTo3D = load("icons/com/intellij/python/huggingFace/modelChoice/imageTo3D.svg", -446793224, 2);
  public static final @NotNull Icon ImageToImage = load("icons/com/intellij/python/huggingFace/modelChoice/imageToImage.svg", 52477450, 2);
  public static final @NotNull Icon ImageToText = load("icons/com/intellij/python/huggingFace/modelChoice/imageToText.svg", -427690651, 2);
  public static final @NotNull Icon ImageToVideo = load("icons/com/intellij/python/huggingFace/modelChoice/imageToVideo.svg", 457280875, 2);
  public static final @NotNull Icon MaskGeneration = load("icons/com/intellij/python/huggingFace/modelChoice/maskGeneration.svg", 719935624, 2);
  public static final @NotNull Icon ObjectDetection = load("icons/com/intellij/python/huggingFace/modelChoice/objectDetection.svg", 44205129, 2);
  public static final @NotNull Icon QuestionAnswering = load("icons/com/intellij/python/huggingFace/modelChoice/questionAnswering.svg", 1095490921, 2);
  public static final @NotNull Icon ReinforcementLearning = load("icons/com/intellij/python/huggingFace/modelChoice/reinforcementLearning.svg", -997349546, 2);
  public static final @NotNull Icon Robotics = load("icons/com/intellij/python/huggingFace/modelChoice/robotics.svg", 518216716, 2);
  public static final @NotNull Icon SentenceSimilarity = load("icons/com/intellij/python/huggingFace/modelChoice/sentenceSimilarity.svg", 1960048197, 2);
  public static final @NotNull Icon Summarization = load("icons/com/intellij/python/huggingFace/modelChoice/summarization.svg", -1935518313, 2);
  public static final @NotNull Icon TableQuestionAnswering = load("icons/com/intellij/python/huggingFace/modelChoice/tableQuestionAnswering.svg", -1038564808, 2);
  public static final @NotNull Icon TabularClassification = load("icons/com/intellij/python/huggingFace/modelChoice/tabularClassification.svg", 1027447525, 2);
  public static final @NotNull Icon TabularRegression = load("icons/com/intellij/python/huggingFace/modelChoice/tabularRegression.svg", 1021945863, 2);
  public static final @NotNull Icon TextClassification = load("icons/com/intellij/python/huggingFace/modelChoice/textClassification.svg", -1103140838, 2);
  public static final @NotNull Icon TextGeneration = load("icons/com/intellij/python/huggingFace/modelChoice/textGeneration.svg", -1803207425, 2);
  public static final @NotNull Icon TextTo3D = load("icons/com/intellij/python/huggingFace/modelChoice/textTo3D.svg", 1491128208, 2);
  public static final @NotNull Icon TextToAudio = load("icons/com/intellij/python/huggingFace/modelChoice/textToAudio.svg", 1172635333, 2);
  public static final @NotNull Icon TextToImage = load("icons/com/intellij/python/huggingFace/modelChoice/textToImage.svg", 1146502380, 2);
  public static final @NotNull Icon TextToSpeech = load("icons/com/intellij/python/huggingFace/modelChoice/textToSpeech.svg", -1716904641, 2);
  public static final @NotNull Icon TextToTextGeneration = load("icons/com/intellij/python/huggingFace/modelChoice/textToTextGeneration.svg", 1204754367, 2);
  public static final @NotNull Icon TextToVideo = load("icons/com/intellij/python/huggingFace/modelChoice/textToVideo.svg", 399087375, 2);
  public static final @NotNull Icon TokenClassification = load("icons/com/intellij/python/huggingFace/modelChoice/tokenClassification.svg", 1234545258, 2);
  public static final @NotNull Icon Translation = load("icons/com/intellij/python/huggingFace/modelChoice/translation.svg", -560889215, 2);
  public static final @NotNull Icon UnconditionalImageGeneration = load("icons/com/intellij/python/huggingFace/modelChoice/unconditionalImageGeneration.svg", -151510126, 2);
  public static final @NotNull Icon VideoClassification = load("icons/com/intellij/python/huggingFace/modelChoice/videoClassification.svg", 1329230782, 2);
  public static final @NotNull Icon VisualQuestionAnswering = load("icons/com/intellij/python/huggingFace/modelChoice/visualQuestionAnswering.svg", 1378730314, 2);
  public static final @NotNull Icon VoiceActivityDetection = load("icons/com/intellij/python/huggingFace/modelChoice/voiceActivityDetection.svg", 1664987417, 2);
  public static final @NotNull Icon ZeroShotClassification = load("icons/com/intellij/python/huggingFace/modelChoice/zeroShotClassification.svg", -928769997, 2);
  public static final @NotNull Icon ZeroShotImageClassification = load("icons/com/intellij/python/huggingFace/modelChoice/zeroShotImageClassification.svg", 1157207354, 2);
  /**
   * Last entry; the list has no required order, but since initialization runs top to bottom, an
   * entry that fails to load stops the ones after it from being assigned.
   */
  public static final @NotNull Icon ZeroShotObjectDetection = load("icons/com/intellij/python/huggingFace/modelChoice/zeroShotObjectDetection.svg", -431928973, 2);

  /**
   * Central helper used by every field initializer, so any change to how these icons are loaded
   * happens in one place.
   */
  private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
    // The class loader of this class is passed so the path is resolved against the resources
    // visible to the loader that loaded these icons, and the cache key and flags are handed
    // through unchanged.
    return IconManager.getInstance().loadRasterizedIcon(path, PythonHuggingFaceIcons.class.getClassLoader(), cacheKey, flags);
  }
}
