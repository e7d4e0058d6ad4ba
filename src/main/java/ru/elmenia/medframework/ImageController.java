package ru.elmenia.medframework;

import java.util.Calendar;
import java.util.Date;

import ru.elmenia.medcabinet.R;

/**
 * Подбирает картинки-заглушки для строк списков: цветной кружок по первой букве имени и значок дня
 * недели для дат расписания.
 */
public class ImageController {

	private static final int[] LETTER_IMAGES = {
			R.drawable.letter_image_0, R.drawable.letter_image_1, R.drawable.letter_image_2,
			R.drawable.letter_image_3, R.drawable.letter_image_4, R.drawable.letter_image_5,
			R.drawable.letter_image_6, R.drawable.letter_image_7
	};

	// Индекс — Calendar.DAY_OF_WEEK (1 — воскресенье)
	private static final int[] WEEKDAY_IMAGES = {
			0, R.drawable.weekday_image_sun, R.drawable.weekday_image_mon, R.drawable.weekday_image_tue,
			R.drawable.weekday_image_wed, R.drawable.weekday_image_thu, R.drawable.weekday_image_fri,
			R.drawable.weekday_image_sat
	};

	public ImageController() {
	}

	/**
	 * Картинка по первой букве имени: одна и та же буква всегда даёт один цвет. Для пустого имени —
	 * <var>placeholder</var>.
	 */
	public int getLetterImage(String name, int placeholder) {
		if (name == null || name.trim().isEmpty())
			return placeholder;
		char letter = Character.toUpperCase(name.trim().charAt(0));
		if (!Character.isLetterOrDigit(letter))
			return placeholder;
		return LETTER_IMAGES[letter % LETTER_IMAGES.length];
	}

	/**
	 * Значок дня недели даты <var>date</var>; <var>calendar</var> используется для расчёта, его время
	 * меняется. Без даты — заглушка расписания.
	 */
	public int getWeekDayImage(Date date, Calendar calendar) {
		if (date == null)
			return R.drawable.schedule_placeholder;
		Calendar cal = calendar != null ? calendar : Calendar.getInstance();
		cal.setTime(date);
		return WEEKDAY_IMAGES[cal.get(Calendar.DAY_OF_WEEK)];
	}
}
