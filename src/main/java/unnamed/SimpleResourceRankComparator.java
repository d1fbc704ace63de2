/*
 * Orders SimpleResource objects by rank, highest first. Ranks 5 and 3 compare to -1, so 5 sorts
 * first, and equal ranks give 0.
 */
package unnamed;

import com.jalvaza.navigate.model.SimpleResource;

import java.util.Comparator;

public class SimpleResourceRankComparator implements Comparator {

	public int compareByRank(SimpleResource a, SimpleResource b) {
		if (a.rank < b.rank)
			return 1;
		else if (a.rank == b.rank)
			return 0;
		else
			return -1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		SimpleResource a = (SimpleResource) o1;
		SimpleResource b = (SimpleResource) o2;
		return compareByRank(a, b);
	}

}
