package ru.elmenia.common;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Crops a loaded image to a centred circle (avatars in lists).
 */
public class CircleTransform extends CropCircleTransformation {
}
