package com.transsion.tpen.ipen

/**
 * The base type of the pen's paint settings, which PaintBean extends.
 */
abstract class IPaintBean
