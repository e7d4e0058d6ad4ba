/*
 * An Android text field that pads itself, tints its background by focus state and validates its
 * own text, showing messages on a TextInputLayout two levels above it. Each of the three
 * constructors installs the same padding, transparent background, focus tint and text watcher, so
 * a change to that setup has to be made in all of them. While typing, the watcher picks a check
 * from inputMode and either sets the matching TypeError message or, when autoClearError is on,
 * clears the layout's error. On demand, checkValid runs named TypeError checks and writes failures
 * through setError, and haveError reads the shown message back.
 */
package ru.elmenia.common.views.field

import android.content.Context
import android.graphics.Color
import android.graphics.ColorFilter
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.google.android.material.textfield.TextInputLayout
import ru.elmenia.medcabinet.R

private val FIO_PATTERN =
    "([а-яА-ЯёЁ \\.\\-IV\\'\\,\\(\\)])+".toRegex()

/**
 * Used with containsMatchIn, so a single Latin letter, digit or caret anywhere in the text counts
 * as a violation.
 */
private val ONLY_RUSSIAN_PATTERN =
    "[A-Za-z^0-9]".toRegex()

/**
 * One to five Roman numeral letters, a hyphen, then exactly two uppercase Cyrillic letters, for
 * example "XIV-АБ"; in SERIES mode the watcher uppercases the text before this is checked.
 */
private val SERIES_PATTERN =
    "^[IVXLCDM]{1,5}-[А-ЯЁ]{2}$".toRegex()

class MainEditText: AppCompatEditText, MainEditTextAble {

    // Property initializers run before any secondary constructor body, so this value is ready when
    // the constructors apply it as padding on all four sides.
    private val paddingDim = resources.getDimension(R.dimen.main_edit_text_padding).toInt()

    // Chooses which check the text watcher runs after each edit; NONE runs none.
    var inputMode = InputMode.NONE
    // When true, an edit that passes the mode check clears whatever error the layout shows,
    // including one set by checkValid; when false, such errors stay until replaced.
    var autoClearError = true

    constructor(context: Context): super(context) {
        setPadding(paddingDim, paddingDim, paddingDim, paddingDim)
        setBackgroundColor(Color.TRANSPARENT)

        // Focused fields are tinted with the primary color and unfocused ones with main_grey;
        // assigning onFocusChangeListener later from outside replaces this tint behavior.
        onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                background.colorFilter = getColorFilter(
                    if (hasFocus) R.color.primary else R.color.main_grey
                )
            }

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Uppercases each lowercase character in place; a same-length replacement keeps
                // the indices valid within the loop. Per TextWatcher's contract, editing inside
                // afterTextChanged calls it again, and the nested pass finds nothing left to
                // change, so it stops.
                if (editable != null && inputMode == InputMode.SERIES) {
                    val len = editable.length

                    for (i in 0 until len) {
                        val c = editable[i]
                        if (Character.isLowerCase(c)) {
                            editable.replace(i, i + 1,
                                c.uppercaseChar().toString())
                        }
                    }
                }
                // Empty text passes every mode; ONLY_RUSSIAN still runs its pattern on it but
                // finds no match.
                val typeError = when (inputMode) {
                    InputMode.ONLY_RUSSIAN ->
                        if (ONLY_RUSSIAN_PATTERN.containsMatchIn(editable.toString())) TypeError.OnlyRussian else null
                    InputMode.FIO ->
                        if (editable != null && editable.isNotEmpty() && !FIO_PATTERN.matches(editable.toString())) TypeError.FIO else null
                    InputMode.SERIES ->
                        if (editable != null && editable.isNotEmpty() && !SERIES_PATTERN.matches(editable.toString())) TypeError.Series else null
                    // Any non-empty text shorter than 6 characters fails, whatever the characters
                    // are; "12345" fails and "123456" passes.
                    InputMode.NUMBER ->
                        if (editable != null && editable.isNotEmpty() && editable.length < 6) TypeError.Number else null
                    InputMode.SNILS ->
                        when {
                            // Length is checked before the checksum, so a 13-character entry
                            // reports SnilsNumber and only entries of 14 or more characters reach
                            // checkSnils.
                            editable != null && editable.isNotEmpty() && editable.length < 14 -> TypeError.SnilsNumber
                            editable != null && editable.isNotEmpty() && !checkSnils(editable.toString()) -> TypeError.CheckSnils
                            else -> null
                        }
                    InputMode.NONE -> null
                }
                // A mode error overwrites the layout's current message; with no grandparent
                // TextInputLayout, nothing is shown or cleared.
                if (typeError != null) {
                    setError(typeError)
                } else if (autoClearError && parent.parent is TextInputLayout) {
                    (parent.parent as TextInputLayout).error = null
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
    }

    // Same setup as the single-argument constructor, used when the view is created with XML
    // attributes.
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        setPadding(paddingDim, paddingDim, paddingDim, paddingDim)
        setBackgroundColor(Color.TRANSPARENT)

        onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                background.colorFilter = getColorFilter(
                    if (hasFocus) R.color.primary else R.color.main_grey
                )
            }

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && inputMode == InputMode.SERIES) {
                    val len = editable.length

                    for (i in 0 until len) {
                        val c = editable[i]
                        if (Character.isLowerCase(c)) {
                            editable.replace(i, i + 1,
                                c.uppercaseChar().toString())
                        }
                    }
                }
                val typeError = when (inputMode) {
                    InputMode.ONLY_RUSSIAN ->
                        if (ONLY_RUSSIAN_PATTERN.containsMatchIn(editable.toString())) TypeError.OnlyRussian else null
                    InputMode.FIO ->
                        if (editable != null && editable.isNotEmpty() && !FIO_PATTERN.matches(editable.toString())) TypeError.FIO else null
                    InputMode.SERIES ->
                        if (editable != null && editable.isNotEmpty() && !SERIES_PATTERN.matches(editable.toString())) TypeError.Series else null
                    InputMode.NUMBER ->
                        if (editable != null && editable.isNotEmpty() && editable.length < 6) TypeError.Number else null
                    InputMode.SNILS ->
                        when {
                            editable != null && editable.isNotEmpty() && editable.length < 14 -> TypeError.SnilsNumber
                            editable != null && editable.isNotEmpty() && !checkSnils(editable.toString()) -> TypeError.CheckSnils
                            else -> null
                        }
                    InputMode.NONE -> null
                }
                if (typeError != null) {
                    setError(typeError)
                } else if (autoClearError && parent.parent is TextInputLayout) {
                    (parent.parent as TextInputLayout).error = null
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
    }

    // Same setup again, for creation with a default style attribute.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        setPadding(paddingDim, paddingDim, paddingDim, paddingDim)
        setBackgroundColor(Color.TRANSPARENT)

        onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                background.colorFilter = getColorFilter(
                    if (hasFocus) R.color.primary else R.color.main_grey
                )
            }

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && inputMode == InputMode.SERIES) {
                    val len = editable.length

                    for (i in 0 until len) {
                        val c = editable[i]
                        if (Character.isLowerCase(c)) {
                            editable.replace(i, i + 1,
                                c.uppercaseChar().toString())
                        }
                    }
                }
                val typeError = when (inputMode) {
                    InputMode.ONLY_RUSSIAN ->
                        if (ONLY_RUSSIAN_PATTERN.containsMatchIn(editable.toString())) TypeError.OnlyRussian else null
                    InputMode.FIO ->
                        if (editable != null && editable.isNotEmpty() && !FIO_PATTERN.matches(editable.toString())) TypeError.FIO else null
                    InputMode.SERIES ->
                        if (editable != null && editable.isNotEmpty() && !SERIES_PATTERN.matches(editable.toString())) TypeError.Series else null
                    InputMode.NUMBER ->
                        if (editable != null && editable.isNotEmpty() && editable.length < 6) TypeError.Number else null
                    InputMode.SNILS ->
                        when {
                            editable != null && editable.isNotEmpty() && editable.length < 14 -> TypeError.SnilsNumber
                            editable != null && editable.isNotEmpty() && !checkSnils(editable.toString()) -> TypeError.CheckSnils
                            else -> null
                        }
                    InputMode.NONE -> null
                }
                if (typeError != null) {
                    setError(typeError)
                } else if (autoClearError && parent.parent is TextInputLayout) {
                    (parent.parent as TextInputLayout).error = null
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
    }

    // Builds a filter that paints the resolved color over the background with SRC_ATOP; the
    // non-null assertion throws if the compat factory returns null.
    private fun getColorFilter(resColor: Int): ColorFilter =
        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ResourcesCompat.getColor(resources, resColor, null),
            BlendModeCompat.SRC_ATOP
        )!!

    // Shows the enum's string resource on the grandparent TextInputLayout and silently does
    // nothing when the view is placed elsewhere.
    fun setError(typeError: TypeError) {
        if (parent.parent is TextInputLayout) {
            (parent.parent as TextInputLayout).error = resources.getString(typeError.resTextError)
        }
    }

    // True only when the grandparent layout shows a non-blank message; the cast requires that
    // grandparent to be a TextInputLayout.
    override fun haveError(): Boolean {
        val error = (parent.parent as TextInputLayout).error

        return !(error == null || error.isBlank())
    }

    // Checks the current text against one rule, sets that rule's message on failure and returns
    // true when the text passes; a passing check leaves any existing message in place. secondText
    // is read only by NotEqualsPasswords.
    fun checkValid(typeError: TypeError, secondText: String? = null): Boolean {
        var hasError = false

        when (typeError) {
            TypeError.OnlyRussian ->
                hasError = ONLY_RUSSIAN_PATTERN.containsMatchIn(text.toString())
            TypeError.EmptyField ->
                hasError = text.toString().isBlank()
            TypeError.WrongEmail ->
                if (!Patterns.EMAIL_ADDRESS.matcher(text.toString()).matches()) hasError = true
            // Everything except digits and dots is stripped before matching, so "+7 (900) 123" is
            // tested as "7900123".
            TypeError.WrongPhone ->
                if (!Patterns.PHONE.matcher(text.toString().replace("[^\\d.]".toRegex(), "")).matches()) hasError = true
            TypeError.WrongURL ->
                if (!Patterns.WEB_URL.matcher(text.toString()).matches()) hasError = true
            TypeError.MinimalEightSymbols ->
                if (text.toString().length < 8) hasError = true
            TypeError.LessThen32Symbols ->
                if (text.toString().length > 32) hasError = true
            TypeError.NotEqualsPasswords ->
                if (text.toString() != secondText) hasError = true
            // This rule is never checked here, so it always passes.
            TypeError.LoginExist -> {}
            // Blank text fails this rule, because checkSnils rejects anything shorter than 11
            // characters after stripping.
            TypeError.CheckSnils -> hasError = !checkSnils(text.toString())
            // Blank text passes this and the next three rules; EmptyField is the rule that rejects
            // it.
            TypeError.FIO -> {
                val txt = text.toString()
                hasError = txt.isNotBlank() && !FIO_PATTERN.matches(txt)
            }
            TypeError.Series -> {
                val txt = text.toString()
                hasError = txt.isNotBlank() && !SERIES_PATTERN.matches(txt)
            }
            TypeError.Number -> {
                val txt = text.toString()
                hasError = txt.isNotBlank() && txt.length < 6
            }
            TypeError.SnilsNumber -> {
                val txt = text.toString()
                hasError = txt.isNotBlank() && txt.length < 14
            }
        }

        if (hasError)
            setError(typeError)

        return !hasError
    }

    // Clears the layout's error (the cast needs a TextInputLayout grandparent), then runs the
    // rules in list order and stops at the first failure so only its message remains. Reaching
    // WrongPhone always ends the loop after its own check, which already sets its message on
    // failure; the message is also set when secondText is non-null and shorter than 10 characters,
    // and rules listed after it never run.
    fun checkValid(typeErrors: List<TypeError>, secondText: String? = null) {
        (parent.parent as TextInputLayout).error = null

        typeErrors.forEach {
            val valid = checkValid(it, secondText)

            if (it != TypeError.WrongPhone) {
                if (!valid) {
                    setError(it)
                    return
                }
            } else {
                if (secondText != null && secondText.length < 10)
                    setError(it)
                return
            }
        }
    }

    // Проверка правильности снилс
    private fun checkSnils(snils: String): Boolean {
        // Dashes and spaces are removed, so "112-233-445 95" becomes the 11 characters
        // "11223344595".
        val str = snils.replace("-", "").replace(" ", "")

        if (str.length < 11) {
            return false
        }

        if (str == "00000000000") {
            return true
        }

        // sumK starts at 0, which is also the result left for sums of exactly 100 or 101, since
        // neither branch below runs for them.
        var sumSym = 0
        var sumK = 0

        // Weights run from 9 down to 1. For digits 1,1,2,2,3,3,4,4,5 the sum is
        // 9+8+14+12+15+12+12+8+5 = 95. A non-digit among the first nine makes the check fail.
        str.forEachIndexed { index, c ->
            if (index < 9) {
                sumSym += (c.digitToIntOrNull() ?: return false) * (9 - index)
            }
        }

        // Sums below 100 are the control number as they stand, so the example sum of 95 needs the
        // text to end in 95; larger sums take the remainder mod 101, and a remainder of 100
        // becomes 0, so 205 gives 3 and 201 gives 100, then 0.
        if (sumSym < 100) {
            sumK = sumSym
        } else if (sumSym > 101) {
            sumK = sumSym % 101

            if (sumK == 100) {
                sumK = 0
            }
        }

        // The check fails if the last two characters are not digits.
        return sumK == str.slice(str.length - 2..str.length - 1).toIntOrNull()
    }

    // Returns this view itself as the EditText for MainEditTextAble.
    override fun getEditText(): EditText = this

    companion object {
        private const val PHONE_NUMBER_LENGTH = 10
    }

    // Selects the live check in the text watcher.
    enum class InputMode {
        ONLY_RUSSIAN,
        FIO,
        SERIES,
        NUMBER,
        SNILS,
        NONE
    }

    // Each entry carries the string resource id that setError shows; the same values name the
    // rules that checkValid can run.
    enum class TypeError(val resTextError: Int) {
        OnlyRussian(R.string.error_validation_only_russian),
        EmptyField(R.string.error_validation_empty_field),
        WrongEmail(R.string.error_validation_wrong_email),
        WrongPhone(R.string.error_validation_wrong_phone),
        WrongURL(R.string.error_validation_wrong_url),
        LoginExist(R.string.error_login_exist),
        CheckSnils(R.string.error_snils_not_correct),
        MinimalEightSymbols(R.string.error_validation_minimal_eight_symbols),
        LessThen32Symbols(R.string.error_validation_less_32_symbols),
        NotEqualsPasswords(R.string.error_validation_not_equals_passwords),
        FIO(R.string.error_validation_fio),
        Series(R.string.error_validation_series),
        Number(R.string.error_validation_number),
        SnilsNumber(R.string.error_validation_snils_number)
    }
}
