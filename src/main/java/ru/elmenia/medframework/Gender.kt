/*
 * Numeric gender codes; getIsMale maps true to MALE, otherwise FEMALE.
 */
package ru.elmenia.medframework

enum class Gender(val value: Int) {
    MALE(1),
    FEMALE(2);
    companion object{
        fun getIsMale(isMale: Boolean) = if(isMale) MALE else FEMALE
    }
}
