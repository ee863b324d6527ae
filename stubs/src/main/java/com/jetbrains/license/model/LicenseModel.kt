// Stand-in for the licensing library (not rebuilt): what a verified certificate tells. The stand-in licence server refuses every licence.
package com.jetbrains.license.model

class CertificateInfo(val subject: String, val validUntil: java.util.Date?)
