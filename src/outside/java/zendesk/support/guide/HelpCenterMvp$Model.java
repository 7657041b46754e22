/*
 * Contract for loading help center settings and for searching articles by category ids, section
 * ids, query text and label names; both methods return void and take a typed d_2.
 */
package zendesk.support.guide;

import java.util.List;

import oc.d_2;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

public interface HelpCenterMvp$Model {
   void getSettings(d_2<HelpCenterSettings> callback);

   void search(List<Long> categoryIds, List<Long> sectionIds, String query, String[] labelNames, d_2<List<SearchArticle>> callback);
}
