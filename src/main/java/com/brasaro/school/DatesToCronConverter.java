package com.brasaro.school;

import java.util.List;

/**
 * Turns a list of dates into a cron string; the calling program holds its implementation by this type.
 */
public interface DatesToCronConverter {

    String convert(List<String> dates) throws DatesToCronConvertException;

    String getImplementationInfo();
}
