package unnamed;

import java.util.Arrays;

public abstract class HexLookup
{
    // Maps ASCII '0'-'9', 'A'-'Z' and 'a'-'z' to their base-36 digit values; every other character maps to -1.
    public static final byte[] DIGIT_VALUES = new byte[128];

    static
    {
        // Filled first so characters outside the three ranges stay -1.
        Arrays.fill(DIGIT_VALUES, (byte) -1);
        for (int i = '0'; i <= '9'; i++)
        {
            DIGIT_VALUES[i] = (byte) (i - '0');
        }
        for (int i = 'A'; i <= 'Z'; i++)
        {
            DIGIT_VALUES[i] = (byte) (i - 'A' + 10);
            // Lowercase shares the uppercase values, so 'f' and 'F' both give 15.
            DIGIT_VALUES[i - 'A' + 'a'] = (byte) (i - 'A' + 10);
        }
    }
}
