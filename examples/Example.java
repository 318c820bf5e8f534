import com.brasaro.school.DatesToCronConvertException;
import com.brasaro.school.DatesToCronConverter;
import com.zensatia.aydin.Realisation;

import java.util.Arrays;

/**
 * Does the calling program's part: takes the dates from the command line and prints what the converter gives.
 */
public class Example {

    public static void main(String[] args) {
        DatesToCronConverter converter = new Realisation();
        System.out.println(converter.getImplementationInfo());
        try {
            System.out.println(converter.convert(Arrays.asList(args)));
        } catch (DatesToCronConvertException e) {
            System.out.println("These dates can't be turned into a cron string.");
        }
    }
}
