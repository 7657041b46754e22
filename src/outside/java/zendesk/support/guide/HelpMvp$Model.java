/*
 * Contract for loading the articles of one section, or help items across lists of category and
 * section ids; both calls filter by label names and return void.
 */
package zendesk.support.guide;

import java.util.List;

import oc.d_2;

import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public interface HelpMvp$Model {
   void getArticlesForSection(SectionItem sectionItem, String[] labelNames, d_2<List<ArticleItem>> callback);

   void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labelNames, d_2<List<HelpItem>> callback);
}
