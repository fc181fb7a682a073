package app.core;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.J2ktIncompatible;
import com.google.common.base.Preconditions;

@J2ktIncompatible
@GwtIncompatible
public final class FilenameRegexFilter implements FilenameFilter {

	private final Pattern pattern;

	/**
	 * Instantiates a new FilenameRegexFilter using the supplied String as the regular
	 * expression.
	 *
	 * @param pattern
	 *            regular expression to match
	 */
	public FilenameRegexFilter(final String pattern) {
		// An invalid expression throws PatternSyntaxException here, when the filter is built.
		this(Pattern.compile(pattern));
	}

	/**
	 * Instantiates a new FilenameRegexFilter using the supplied Pattern.
	 *
	 * @param pattern
	 *            regular expression to match
	 */
	public FilenameRegexFilter(final Pattern pattern) {
		this.pattern = Preconditions.checkNotNull(pattern);
	}

	@Override
	public boolean accept(final File dir, final String name) {
		// matches() requires the whole file name to match, not just part of it. dir is not used.
		return pattern.matcher(name).matches();
	}
}
