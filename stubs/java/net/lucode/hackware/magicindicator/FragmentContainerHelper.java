// Stand-in for the MagicIndicator library: tells the attached indicators which page is selected.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    public void handlePageSelected(int index) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(index);
        }
    }
}
