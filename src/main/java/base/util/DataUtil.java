package base.util;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DataUtil {

	/**
	 * Converte uma data no formato dd/MM/yyyy.
	 */
	public static Calendar getDataConvertida(String data) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(data));
		return calendar;
	}

	/**
	 * Nome do mes (1 a 12) em portugues.
	 */
	public static String getNomeMes(int mes) {
		return new DateFormatSymbols(new Locale("pt", "BR")).getMonths()[mes - 1];
	}
}
