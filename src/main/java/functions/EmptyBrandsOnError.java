/*
 * Rx mapping function that unwraps a LanguagePageDTO into its list of LanguageDTO entries.
 */
package functions;

import com.raldeno.contentapi.models.countryProperties.LanguageDTO;
import com.raldeno.contentapi.models.countryProperties.LanguagePageDTO;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/** Maps a page of country languages to its entries. */
public final class EmptyBrandsOnError implements Function<LanguagePageDTO, List<LanguageDTO>> {
    private final int kind;

    public EmptyBrandsOnError(int kind) {
        this.kind = kind;
    }

    @Override
    public List<LanguageDTO> apply(LanguagePageDTO page) {
        // The page's entries are returned whatever the kind.
        return page.getEntries();
    }
}
