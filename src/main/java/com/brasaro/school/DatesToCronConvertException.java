package com.brasaro.school;

/**
 * Checked exception thrown whenever the dates cannot be turned into a cron string.
 */
public class DatesToCronConvertException extends Exception {

    //Класс для обработки исключений
}
