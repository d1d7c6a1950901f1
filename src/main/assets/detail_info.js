// Loaded by AlibcTradeWebActivity into a product page; getGoodsDetailInfo() returns {itemId: "..."}
// with the id of the product the page shows ("" when the page names none).
function getGoodsDetailInfo() {
    var itemId = '';
    var field = document.querySelector('input[name="item_id"], input[name="itemId"], input[name="id"]');
    if (field && field.value) {
        itemId = field.value;
    }
    if (!itemId) {
        var match = /[?&](?:id|itemId)=(\d+)/.exec(window.location.search);
        if (match) {
            itemId = match[1];
        }
    }
    return { itemId: itemId };
}
