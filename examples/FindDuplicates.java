/*
 * Reads a comma-separated file into one map per data row, keyed by the header names. It then
 * builds a column-to-semantic-type map from the remaining arguments and asks the duplicate
 * extractor for groups. Each group key is printed, followed by its rows indented.
 */
import com.g1.cdq.common.matching.DuplicateRecordExtractor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds groups of likely duplicate rows in a CSV file (first line the header, comma-separated, no
 * quoting). Usage: java FindDuplicates.java FILE.csv column:SemanticType...
 */
public class FindDuplicates {

	public static void main(String[] args) throws Exception {
		List<String> lines = Files.readAllLines(Path.of(args[0]));
		// A limit of -1 keeps trailing empty fields, so "a,b," gives three values, not two.
		String[] header = lines.get(0).split(",", -1);
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split(",", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < header.length; i++) {
				// Rows shorter than the header are padded with "", and values beyond the header's
				// length are dropped.
				row.put(header[i], i < values.length ? values[i] : "");
			}
			rows.add(row);
		}
		Map<String, String> columnSemanticTypes = new LinkedHashMap<>();
		for (int i = 1; i < args.length; i++) {
			// A limit of 2 splits only at the first colon; an argument with no colon yields one
			// element, so index 1 throws ArrayIndexOutOfBoundsException.
			String[] columnAndType = args[i].split(":", 2);
			columnSemanticTypes.put(columnAndType[0], columnAndType[1]);
		}
		Map<String, List<Map<String, String>>> groups = DuplicateRecordExtractor.INSTANCE
				.getDuplicateRecords(rows, columnSemanticTypes);
		for (Map.Entry<String, List<Map<String, String>>> group : groups.entrySet()) {
			System.out.println(group.getKey());
			for (Map<String, String> row : group.getValue()) {
				System.out.println("  " + row);
			}
		}
	}
}
