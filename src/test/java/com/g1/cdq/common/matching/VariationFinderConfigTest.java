/*
 * Loads VariationFinderConfig with the module directory property pointed at a temporary folder,
 * once with a parameters file and once without. It then checks the numeric settings and the two
 * range maps, name to bound and bound to name.
 */
package com.g1.cdq.common.matching;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VariationFinderConfigTest {

	/**
	 * The property must be set before initializeConfig runs; the finally block restores or clears
	 * it even if loading throws, so later tests see the earlier value.
	 */
	private static VariationFinderConfig loadWithModulesDir(Path modulesDir) {
		String previous = System.getProperty("g1.server.modules.dir");
		System.setProperty("g1.server.modules.dir", modulesDir.toString());
		try {
			VariationFinderConfig variationFinderConfig = new VariationFinderConfig();
			variationFinderConfig.initializeConfig();
			return variationFinderConfig;
		} finally {
			if (previous == null)
				System.clearProperty("g1.server.modules.dir");
			else
				System.setProperty("g1.server.modules.dir", previous);
		}
	}

	@Test
	void readsParametersAndRangesFromTheFile(@TempDir Path modulesDir) throws Exception {
		Path folder = Files.createDirectories(modulesDir.resolve("smartdq/variationsfinder"));
		// DEATH_FACTOR=7 is read as written, and the non-numeric MAX_VARIATIONS_SINGLE_BUCKET
		// leaves the default of 10. LOW and HIGH, the latter with spaces around its value, become
		// ranges of 50.0 and 100.0.
		Files.writeString(folder.resolve("variationsfinder-parameters.properties"),
				"DEATH_FACTOR=7\nMAX_VARIATIONS_SINGLE_BUCKET=abc\nLOW=50\nHIGH= 100 \n");

		VariationFinderConfig variationFinderConfig = loadWithModulesDir(modulesDir);

		assertEquals(7, variationFinderConfig.getDeathFactor());
		assertEquals(10, variationFinderConfig.getMaxVariationsSingleBucket());
		// The file's ranges replace the default A, B, C entries rather than adding to them.
		assertEquals(Map.of("LOW", 50.0, "HIGH", 100.0), variationFinderConfig.getRangeMap());
		assertEquals(Map.of(50.0, "LOW", 100.0, "HIGH"), variationFinderConfig.getReverseRangeMap());
	}

	@Test
	void appliesTheBuiltInDefaultsWithoutTheFile(@TempDir Path modulesDir) {
		VariationFinderConfig variationFinderConfig = loadWithModulesDir(modulesDir);

		// With no file the defaults apply: a death factor of 500, 10 per bucket, and ranges A 40,
		// B 80 and C 100.
		assertEquals(500, variationFinderConfig.getDeathFactor());
		assertEquals(10, variationFinderConfig.getMaxVariationsSingleBucket());
		assertEquals(Map.of("A", 40.0, "B", 80.0, "C", 100.0), variationFinderConfig.getRangeMap());
	}

}
