/*
 * Turns a list of "yyyy-MM-dd'T'HH:mm:ss" strings into a six-field cron-style string that starts
 * with seconds, or throws DatesToCronConvertException. convert first checks every string strictly.
 * It then builds every subset holding more than half of the dates and orders them by their text
 * form. The first subset that validOfSub accepts is handed to cron for formatting. Both helpers
 * parse with the shared sample formatter and ignore its parse errors, so they rely on convert
 * having validated every date first.
 */
package com.zensatia.aydin;

import com.brasaro.school.DatesToCronConvertException;
import com.brasaro.school.DatesToCronConverter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;


public class Realisation implements DatesToCronConverter {

    /**
     * Indexed by Date.getDay(), which returns 0 for Sunday through 6 for Saturday, so a date's
     * weekday maps directly to its cron name.
     */
    private final String[] days = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
    //массив для запись имя дня недели для cron
    private final SimpleDateFormat sample = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    //Формат ввода даты
    @Override
    public String convert(List<String> dates) throws DatesToCronConvertException {

        //Главная функция
        // Будет получать лист дат, и возвращать корректность выечесления вывыдет CRON формат или исключение
        int sizeDates = dates.size();
        // An empty list has no majority subset, so it is rejected at once; a null list throws
        // NullPointerException at dates.size() before this point.
        if(sizeDates == 0){
            throw new DatesToCronConvertException();
        }
        // Every string must parse strictly before any subset work starts, which is what lets the
        // helpers below swallow their own parse exceptions.
        for(String element:dates){
            if(!validform(element)){
                throw new DatesToCronConvertException();
            }
        }
        // Перебираем все подмножества дат, содержащие больше половины исходного списка
        List<List<String>> subsets = new ArrayList<>();
        // Each i from 0 to 2^n−1 is a bitmask, and bit j set puts dates.get(j) in the subset, so
        // each subset keeps the input order. For n=3, i=5 (binary 101) yields elements 0 and 2.
        for (int i = 0; i < (1 << sizeDates); i++) {
            List<String> subset = new ArrayList<>();
            for (int j = 0; j < sizeDates; j++) {
                if ((i & (1 << j)) != 0) {
                    subset.add(dates.get(j));
                }
            }
            // The integer percentage must exceed 50. With 3 dates a pair gives 200/3=66 and is
            // kept, while a single date gives 33 and is dropped. With 4 dates a pair gives exactly
            // 50 and is dropped, so at least 3 are needed.
            if(subset.size()*100/(sizeDates) > 50){
                subsets.add(subset);
            }
        }
        // Candidates are ordered by the text of their list form, not by size, so a smaller subset
        // is tried before the full list when its first differing date sorts earlier.
        Collections.sort(subsets,(e1,e2)->e1.toString().compareTo(e2.toString()));
        for(List<String> element: subsets){
            // The first candidate whose dates share one time pattern is formatted and returned;
            // later candidates are never checked.
            if(validOfSub(element)==true){
                try {
                    return cron(element);
                }
                catch (ParseException e){
                    throw new DatesToCronConvertException();
                }
            }
        }
        //Подходящее подмножество не найдено
        throw new DatesToCronConvertException();
    }

    /**
     * Builds a multi-line description from fixed text plus this class's runtime simple name and
     * package name.
     */
    @Override
    public String getImplementationInfo() {
        //Возвращаем данные о себе
        return
                "ФИО:Петров Пётр Петрович\n" +
                        "Имя класса реализации: "+getClass().getSimpleName() + "\n" +
                        "Пакет: "+getClass().getPackageName() + "\n" +
                        "Ссылка на github: "+"https://git.example/user/repo" +"\n"
                ;
    }

    private boolean validform(String dateStr){
        //Формат проверка
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Non-lenient mode rejects out-of-range fields such as month 13 or hour 25 instead of
        // rolling them over into the next unit.
        dateFormat.setLenient(false);
        try{
            dateFormat.parse(dateStr);
            return true;
        }catch (ParseException e){
            return false;
        }
    }


    /**
     * Returns true when the subset fits one pattern. That holds when the first date's distinct
     * seconds, minutes or hours already reach a full count, or when every calendar date carries
     * exactly the same second, minute and hour sets as the first date.
     */
    private boolean validOfSub(List<String> subSet) {
        //КОРРЕКТНОСТЬ ЛИСТА ДАТ
        //Создаем эталлонный период
        //по полученным данные сортировку выбираем день в качестве эталлона
        // По нему сравниваем время в каждом следующем дне

        Date fDay = null;
        try {
            fDay = sample.parse(subSet.get(0));
        } catch (Exception e) {
        }
        // Date.getYear is the year minus 1900 and getMonth is 0-based, but only equality is tested
        // here, so the offsets do not matter.
        int dayd = fDay.getDate();
        int daym = fDay.getMonth();
        int dayy = fDay.getYear();
        // LinkedHashSet drops duplicates and keeps first-seen order, but equals compares contents
        // only, so order never affects the day-to-day comparison.
        Set<Integer> secFd = new LinkedHashSet<>();
        Set<Integer> minFd = new LinkedHashSet<>();
        Set<Integer> hoursFd = new LinkedHashSet<>();
        //Дата
        for (String element : subSet) {
            Date day = null;
            try {
                day = sample.parse(element);
            } catch (Exception e) {
            }

            if (day.getDate() == dayd) {
                if (day.getMonth() == daym) {
                    if (day.getYear() == dayy) {
                        secFd.add(day.getSeconds());
                        minFd.add(day.getMinutes());
                        hoursFd.add(day.getHours());
                    }
                }
            }
        }
        // Returns true at once without looking at other dates in three cases. These are distinct
        // seconds or minutes numbering as many as the subset or 60, and distinct hours numbering
        // as many as the subset or 24.
        if (secFd.size() != subSet.size() && secFd.size() != 60) {
            if (minFd.size() != subSet.size() && minFd.size() != 60) {
                if (hoursFd.size() != subSet.size() && hoursFd.size() != 24) {
                } else{return true;}
            } else {return true;}
        } else {return true;}
        //Копия с каждым новым дном изменяется
        int daynext = dayd;
        int monthnext = daym;
        int yearnext = dayy;
        // These sets collect times for the date group being walked. They start on the first date,
        // whose group reproduces the reference sets.
        Set<Integer> secnext = new LinkedHashSet<>();
        Set<Integer> minnext = new LinkedHashSet<>();
        Set<Integer> hoursnext = new LinkedHashSet<>();

        // A new group starts whenever an element's day, month or year differs from the current
        // group's. Before switching, the finished group's sets must equal the first date's, or the
        // method returns false. A date that reappears after another date starts a fresh group.
        for (String element : subSet) {
            Date day = null;
            try {
                day = sample.parse(element);
            } catch (Exception e) {
            }
            if (day.getDate() == daynext) {
                if (day.getMonth() == monthnext) {
                    if (day.getYear() == yearnext) {
                        secnext.add(day.getSeconds());
                        minnext.add(day.getMinutes());
                        hoursnext.add(day.getHours());
                    } else {
                        if (secFd.equals(secnext) && minFd.equals(minnext) && hoursFd.equals(hoursnext)) {
                            daynext = day.getDate();
                            monthnext = day.getMonth();
                            yearnext = day.getYear();
                            secnext = new LinkedHashSet<>();
                            minnext = new LinkedHashSet<>();
                            hoursnext = new LinkedHashSet<>();
                            secnext.add(day.getSeconds());
                            minnext.add(day.getMinutes());
                            hoursnext.add(day.getHours());
                        } else{return false;}
                    }
                } else {
                    if (secFd.equals(secnext) && minFd.equals(minnext) && hoursFd.equals(hoursnext)) {
                        daynext = day.getDate();
                        monthnext = day.getMonth();
                        yearnext = day.getYear();
                        secnext = new LinkedHashSet<>();
                        minnext = new LinkedHashSet<>();
                        hoursnext = new LinkedHashSet<>();
                        secnext.add(day.getSeconds());
                        minnext.add(day.getMinutes());
                        hoursnext.add(day.getHours());
                    } else{return false;}
                }
            } else {
                if (secFd.equals(secnext) && minFd.equals(minnext) && hoursFd.equals(hoursnext)) {
                    daynext = day.getDate();
                    monthnext = day.getMonth();
                    yearnext = day.getYear();
                    secnext = new LinkedHashSet<>();
                    minnext = new LinkedHashSet<>();
                    hoursnext = new LinkedHashSet<>();
                    secnext.add(day.getSeconds());
                    minnext.add(day.getMinutes());
                    hoursnext.add(day.getHours());
                } else{return false;}
            }
        }
        // The last group is never closed inside the loop, so it is compared here. For example,
        // 10:00 and 11:00 on each of two dates gives {10,11} twice and returns true; dropping
        // 11:00 from the second date leaves {10} and returns false.
        if (secFd.equals(secnext) && minFd.equals(minnext) && hoursFd.equals(hoursnext)) {
            return true;
        } else return false;
    }

    /**
     * Produces six space-separated fields in the order second, minute, hour, day of month, month,
     * weekday name.
     */
    private String cron(List<String> subset) throws ParseException {
        //Функция формирования cron
        if(subset.size()==1){
            Date date = null;
            try {
                date = sample.parse(subset.get(0));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String second = String.valueOf(date.getSeconds());
            String minute = String.valueOf(date.getMinutes());
            String hour = String.valueOf(date.getHours());
            String monthday = String.valueOf(date.getDate());
            String month = String.valueOf(date.getMonth()+1);
            String weeks = days[date.getDay()];
            return second +" "+minute+" "+hour+" "+monthday+" "+month+" "+weeks;
        }

        Date firstDay = null;
        try {
            firstDay = sample.parse(subset.get(0));
        } catch (Exception e) {

        }
        int day1 = firstDay.getDate();
        int month1 = firstDay.getMonth();
        int year1= firstDay.getYear();
        // The time fields are taken only from elements on the first element's calendar date, in
        // subset order.
        Set<Integer> sec1 = new LinkedHashSet<>();
        Set<Integer> min1 = new LinkedHashSet<>();
        Set<Integer> hours1 = new LinkedHashSet<>();
        //Дата, месяц , год
        for (String element : subset) {
            Date day = null;
            try {
                day = sample.parse(element);
            } catch (Exception e) {
            }
            if (day.getDate() == day1){
                if(day.getMonth() == month1){
                    if(day.getYear() == year1){
                        sec1.add(day.getSeconds());
                        min1.add(day.getMinutes());
                        hours1.add(day.getHours());
                    }
                }
            }

        }
        List<Integer> seclist = new ArrayList<>(sec1);
        List<Integer> minlist = new ArrayList<>(min1);
        List<Integer> hourslist = new ArrayList<>(hours1);
        // Список секунды минуты и часа
        String secres = "";
        String minres = "";
        String houres = "";
        String dateres = "";
        String mres="";
        String datsres="";
        // Seconds become "*" when their distinct count equals the subset size or 60, and a single
        // value is written as is. Otherwise the first two values decide: a gap of 1 gives a
        // first-to-last range, and any other gap gives first/step. For example, {0,15,30} gives
        // "0/15" and {5,6,7} gives "5-7".
        if (sec1.size() != subset.size() && sec1.size() != 60) {
            if (sec1.size() == 1) {
                secres = String.valueOf(seclist.get(0));
            } else {
                if(seclist.get(1)-seclist.get(0)==1){
                    secres = seclist.get(0)+"-" + seclist.get(seclist.size()-1);
                }else {
                    secres = seclist.get(0) + "/" + (seclist.get(1) - seclist.get(0));
                }
            }
        } else {
            secres = "*";
        }
        // Minutes are encoded by the same rule as seconds.
        if (min1.size() != subset.size() && min1.size() != 60) {
            if (min1.size() == 1) {
                minres = String.valueOf(minlist.get(0));
            }else {
                if(minlist.get(1)-minlist.get(0)==1){
                    minres = minlist.get(0)+"-" + minlist.get(minlist.size()-1);
                }else {
                    minres =  minlist.get(0) + "/" + (minlist.get(1) - minlist.get(0));
                }
            }
        } else {
            minres = "*";
        }
        // Hours are encoded by the same rule as seconds, with the same comparison values.
        if (hours1.size() != subset.size() && hours1.size() != 60) {
            if (hours1.size() == 1) {
                houres = String.valueOf(hourslist.get(0));
            } else {
                if(hourslist.get(1)-hourslist.get(0)==1){
                    houres = hourslist.get(0)+"-" + hourslist.get(hourslist.size()-1);
                }else {
                    houres = hourslist.get(0) + "/" + (hourslist.get(1) - hourslist.get(0));
                }
            }
        } else {
            houres = "*";
        }
        //Дата
        Set<Integer> subday = new LinkedHashSet<>();
        Set<Integer> submonth = new LinkedHashSet<>();
        Set<Integer> subweek = new LinkedHashSet<>();
        for(String element : subset){
            Date date = sample.parse(element);
            subday.add(date.getDate());
            submonth.add(date.getMonth());
            subweek.add(date.getDay());
        }
        List<Integer> dayl = new ArrayList<>(subday);
        List<Integer> monthl = new ArrayList<>(submonth);
        List<Integer> weekl = new ArrayList<>(subweek);

        // Lone dates returned earlier, so the subset has at least two elements here. A field with
        // exactly one distinct value is written, and any other count becomes "*".
        if(dayl.size()!= subset.size() && dayl.size()!= 30){
            if(dayl.size()==1){
                dateres = String.valueOf(dayl.get(0));
            }else{
                dateres = "*";
            }
        }else {
            dateres = "*";
        }
        if(monthl.size()!= subset.size() && monthl.size()!= 30){
            if(monthl.size()==1){
                Date date = sample.parse(subset.get(0));
                // The month is taken from the first element and shifted to 1-based.
                mres = String.valueOf(date.getMonth()+1);
            }else{
                mres = "*";
            }

        }else {
            mres = "*";
        }
        if(weekl.size()!= subset.size() && weekl.size()!= 30){
            if(weekl.size()==1){
                Date date = sample.parse(subset.get(0));
                // The weekday name comes from the first element, which shares its weekday with
                // every other element in this branch.
                datsres = days[date.getDay()];
            }else {
                datsres="*";
            }
        }else{
            datsres = "*";
        }


        // The field order must match the single-date branch above so that both paths produce the
        // same layout.
        return secres+" "+minres+" "+houres+" "+dateres+" "+mres+" "+datsres;
    }
}
