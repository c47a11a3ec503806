/*
 * Static helpers over a CartResponse that read and set the checked state of its four lists (cart
 * items, full-reduce items, collocation packages and gift packages) and link full-reduce items to
 * gift packages. A gift package belongs to an item when matchesGiftPackage finds that the
 * package's first entry has the same sku and cart id. The find, has, list and join methods all
 * search getGiftPackageItems with it. The append helpers build comma-separated cartId strings. The
 * state setters change the objects passed in and return them.
 */
package com.tallevia.manhattan.helper;

import android.text.TextUtils;

import com.tallevia.manhattan.bean.response.CartResponse;
import com.tallevia.manhattan.bean.response.CartResponse.CartGoodsItem;
import com.tallevia.manhattan.bean.response.CartResponse.GiftPackageItem;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.MoneyFormatter;

import java.util.Iterator;
import java.util.List;

public class CartSelectionHelper {

    /**
     * 是否全选
     * @param cartResponse
     * @return
     */
    public static boolean isAllChecked(CartResponse cartResponse) {
        // Returns false at the first unchecked entry in any of the four lists. If all four lists
        // are empty the result is true. Each list must be non-null, because none of them is
        // checked before iterating.
        for (CartGoodsItem cartGoodsItem : cartResponse.getAppCartItemVos()) {
            if (!cartGoodsItem.isChecked()) {
                return false;
            }
        }
        for (CartGoodsItem cartGoodsItem : cartResponse.getAppFullReduceVos()) {
            if (!cartGoodsItem.isChecked()) {
                return false;
            }
        }
        for (GiftPackageItem giftPackageItem : cartResponse.getCollocationPackageItems()) {
            if (!giftPackageItem.isChecked()) {
                return false;
            }
        }
        for (GiftPackageItem giftPackageItem : cartResponse.getGiftPackageItems()) {
            if (!giftPackageItem.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否至少有一个为选中
     * @param cartResponse
     * @return
     */
    public static boolean isAnyChecked(CartResponse cartResponse) {
        // Mirror of isAllChecked: it returns true at the first checked entry, and false when the
        // lists are empty or nothing is checked.
        for (CartGoodsItem cartGoodsItem : cartResponse.getAppCartItemVos()) {
            if (cartGoodsItem.isChecked()) {
                return true;
            }
        }
        for (CartGoodsItem cartGoodsItem : cartResponse.getAppFullReduceVos()) {
            if (cartGoodsItem.isChecked()) {
                return true;
            }
        }
        for (GiftPackageItem giftPackageItem : cartResponse.getCollocationPackageItems()) {
            if (giftPackageItem.isChecked()) {
                return true;
            }
        }
        for (GiftPackageItem giftPackageItem : cartResponse.getGiftPackageItems()) {
            if (giftPackageItem.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 全选
     * @param cartResponse
     * @param isSelected
     * @return
     */
    public static CartResponse setAllChecked(CartResponse cartResponse, boolean isSelected) {
        // Changes the given response and returns that same object. Lists that CollectionUtils
        // reports as empty are skipped.
        if (CollectionUtils.isNotEmpty(cartResponse.getAppCartItemVos())) {
            for (CartGoodsItem cartGoodsItem : cartResponse.getAppCartItemVos()) {
                cartGoodsItem.setChecked(isSelected);
            }
        }
        if (CollectionUtils.isNotEmpty(cartResponse.getAppFullReduceVos())) {
            for (CartGoodsItem cartGoodsItem : cartResponse.getAppFullReduceVos()) {
                cartGoodsItem.setChecked(isSelected);
            }
        }
        if (CollectionUtils.isNotEmpty(cartResponse.getGiftPackageItems())) {
            for (GiftPackageItem item : cartResponse.getGiftPackageItems()) {
                item.setChecked(isSelected);
            }
        }
        if (CollectionUtils.isNotEmpty(cartResponse.getCollocationPackageItems())) {
            for (GiftPackageItem item : cartResponse.getCollocationPackageItems()) {
                item.setChecked(isSelected);
            }
        }
        return cartResponse;
    }

    /**
     * 将源数据的选中状态复制到目标数据中
     * @param target
     * @param from
     */
    public static CartResponse copyCheckedState(CartResponse target, CartResponse from) {
        // Copies by position, one list at a time, and only when target and from have the same
        // length for that list. Example: with 3 cart items in each, item i takes from's item i
        // state; if from had 2, target keeps all 3 states. Null target entries are skipped, and
        // from's entries at copied positions must be non-null.
        if (target.getAppCartItemVos().size() == from.getAppCartItemVos().size()) {
            if (CollectionUtils.isNotEmpty(target.getAppCartItemVos())) {
                int size = target.getAppCartItemVos().size();
                for (int i = 0; i < size; i++) {
                    if (target.getAppCartItemVos().get(i) != null) {
                        target.getAppCartItemVos().get(i).setChecked(from.getAppCartItemVos().get(i).isChecked());
                    }
                }
            }
        }
        if (target.getAppFullReduceVos().size() == from.getAppFullReduceVos().size()) {
            if (CollectionUtils.isNotEmpty(target.getAppFullReduceVos())) {
                int size = target.getAppFullReduceVos().size();
                for (int i = 0; i < size; i++) {
                    if (target.getAppFullReduceVos().get(i) != null) {
                        target.getAppFullReduceVos().get(i).setChecked(from.getAppFullReduceVos().get(i).isChecked());
                    }
                }
            }
        }
        if (target.getGiftPackageItems().size() == from.getGiftPackageItems().size()) {
            if (CollectionUtils.isNotEmpty(target.getGiftPackageItems())) {
                int size = target.getGiftPackageItems().size();
                for (int i = 0; i < size; i++) {
                    if (target.getGiftPackageItems().get(i) != null) {
                        target.getGiftPackageItems().get(i).setChecked(from.getGiftPackageItems().get(i).isChecked());
                    }
                }
            }
        }
        if (target.getCollocationPackageItems().size() == from.getCollocationPackageItems().size()) {
            if (CollectionUtils.isNotEmpty(target.getCollocationPackageItems())) {
                int size = target.getCollocationPackageItems().size();
                for (int i = 0; i < size; i++) {
                    if (target.getCollocationPackageItems().get(i) != null) {
                        target.getCollocationPackageItems().get(i).setChecked(from.getCollocationPackageItems().get(i).isChecked());
                    }
                }
            }
        }
        return target;
    }

    /**
     * 获取非满减礼包
     * @param cartResponse
     * @return
     */
    public static List<GiftPackageItem> getGiftPackagesExcludingReduced(CartResponse cartResponse) {
        // Removals go to the list held by the object that cloneData returns, and that same list is
        // returned.
        CartResponse originData = CartResponse.cloneData(cartResponse);
        // A gift package is removed when any full-reduce item matches its first entry by sku and
        // cart id. The packages left are the ones not tied to a full-reduce item.
        for (Iterator<GiftPackageItem> iterator = originData.getGiftPackageItems().iterator(); iterator.hasNext(); ) {
            GiftPackageItem itemVo = iterator.next();
            int size = originData.getAppFullReduceVos().size();
            for (int i = 0; i < size; i++) {
                if (matchesGiftPackage(itemVo, originData.getAppFullReduceVos().get(i))) {
                    iterator.remove();
                }
            }
        }
        return originData.getGiftPackageItems();
    }

    /**
     * Adds up getNums over the package's entries. Entries with quantities 2 and 3 give 5; an empty
     * package gives 0.
     */
    public static int countGiftItems(GiftPackageItem giftPackageItem) {
        int count = 0;
        for (CartGoodsItem cartGoodsItem : giftPackageItem.getItemVoList()) {
            count += cartGoodsItem.getNums();
        }
        return count;
    }

    /**
     * 是否包含指定sku的满减
     * @return
     */
    public static boolean containsSku(CartResponse cartResponse, String skuId) {
        // Searches only the full-reduce list. TextUtils.equals treats two nulls as equal, so a
        // null skuId matches an item whose sku is null.
        for (CartGoodsItem cartGoodsItem : cartResponse.getAppFullReduceVos()) {
            if (TextUtils.equals(cartGoodsItem.getSkuId(), skuId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否满减赠品对应的cartId
     * @param cartResponse
     * @param cartGoodsItem
     * @return
     */
    public static boolean hasGiftPackageFor(CartResponse cartResponse, CartGoodsItem cartGoodsItem) {
        // True as soon as one gift package matches the item through matchesGiftPackage.
        for (GiftPackageItem giftPackageItem : cartResponse.getGiftPackageItems()) {
            if (matchesGiftPackage(giftPackageItem, cartGoodsItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取商品对应的礼包列表
     * @param cartResponse
     * @param cartGoodsItem
     * @return
     */
    public static List<CartResponse.CartGoodsItem> getGiftPackageItemList(CartResponse cartResponse, CartResponse.CartGoodsItem cartGoodsItem) {
        // Returns the entries of the first matching gift package, or null when none matches, so
        // callers must handle null.
        for (CartResponse.GiftPackageItem giftPackageItem : cartResponse.getGiftPackageItems()) {
            if (matchesGiftPackage(giftPackageItem, cartGoodsItem)) {
                return giftPackageItem.getItemVoList();
            }
        }
        return null;
    }

    /**
     * 查找指定满减商品对应的礼包
     * @param cartResponse
     * @param reduceCartGoodsItem
     * @return
     */
    public static GiftPackageItem findGiftPackageFor(CartResponse cartResponse, CartResponse.CartGoodsItem reduceCartGoodsItem) {
        // The first match wins; the result is null when no package matches.
        GiftPackageItem originGiftPackage = null;
        for (GiftPackageItem giftPackageItem : cartResponse.getGiftPackageItems()) {
            if (matchesGiftPackage(giftPackageItem, reduceCartGoodsItem)) {
                originGiftPackage = giftPackageItem;
                break;
            }
        }
        return originGiftPackage;
    }

    /**
     * 将礼包里的cartId逗号分隔拼接成字符串
     * @param reduceCartGoodsItem
     * @return
     */
    public static String joinCartIdsForGiftPackage(CartResponse cartResponse, CartResponse.CartGoodsItem reduceCartGoodsItem) {
        // A matching package with at least one entry must exist. With no match originGiftPackage
        // is null, and with no entries the cut below would need end index -1. Example: cart ids 11
        // and 12 build "11,12,", and the last character is dropped to give "11,12".
        GiftPackageItem originGiftPackage = findGiftPackageFor(cartResponse, reduceCartGoodsItem);
        StringBuffer stringBuffer = new StringBuffer();
        for (CartGoodsItem itemVo : originGiftPackage.getItemVoList()) {
            stringBuffer.append(itemVo.getCartId()).append(",");
        }
        int cartIdLen = ",".length();
        return stringBuffer.toString().substring(0, stringBuffer.length() - cartIdLen);
    }

    /**
     * 拼接cartId
     * @param cloneItem
     */
    public static String appendCartId(CartGoodsItem cloneItem, String cartIds) {
        // A null or empty cartIds gets the bare id and any other value gets "," plus the id, so a
        // chain that starts from an empty string has no leading comma. The joining itself is done
        // by MoneyFormatter.concat.
        return MoneyFormatter.concat(cartIds, TextUtils.isEmpty(cartIds) ? cloneItem.getCartId() : "," + cloneItem.getCartId());
    }

    /**
     * 拼接多个cartId
     * @param targetPackage
     * @return
     */
    public static String appendCartIds(GiftPackageItem targetPackage, String cartIds) {
        // Passes each entry to appendCartId in list order, carrying the growing string forward.
        for (CartResponse.CartGoodsItem itemVo : targetPackage.getItemVoList()) {
            cartIds = appendCartId(itemVo, cartIds);
        }
        return cartIds;
    }

    /**
     * 是否对应礼包
     * @param giftPackageItem
     * @param cartGoodsItem
     * @return
     */
    public static boolean matchesGiftPackage(GiftPackageItem giftPackageItem, CartGoodsItem cartGoodsItem) {
        // Only the package's first entry is compared, on both skuId and cartId. The package must
        // hold at least one entry, otherwise get(0) throws.
        return TextUtils.equals(giftPackageItem.getItemVoList().get(0).getSkuId(), cartGoodsItem.getSkuId())
                && TextUtils.equals(giftPackageItem.getItemVoList().get(0).getCartId(), cartGoodsItem.getCartId());
    }

    /**
     * 是否同样商品
     * @param cartGoodsItem1
     * @param cartGoodsItem2
     * @return
     */
    public static boolean isSameItem(CartGoodsItem cartGoodsItem1, CartGoodsItem cartGoodsItem2) {
        // Uses the same two keys as matchesGiftPackage, applied directly to two items; both keys
        // must be equal.
        return TextUtils.equals(cartGoodsItem1.getSkuId(), cartGoodsItem2.getSkuId())
                && TextUtils.equals(cartGoodsItem1.getCartId(), cartGoodsItem2.getCartId());
    }
}
