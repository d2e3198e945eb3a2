package com.transsion.tpen.ipen

/**
 * Shared minimal version: the base type of the pen's paint settings, which PaintBean extends.
 */
abstract class IPaintBean
