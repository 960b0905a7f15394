/*
 * Integer tags that tell a video item (0) apart from an image item (1).
 */
package com.miveren.cnpcdelegation.video

val TYPE_VIDEO = 0
val TYPE_IMAGE = 1
