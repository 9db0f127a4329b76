import javax.microedition.lcdui.Canvas;

public class GameCanvas extends Canvas implements Runnable {
    private String[] dialogLines;
    private String[] middles;
    private String[] helpLines;
    private int counter2;
    public int frame = 0;

    /**
     * Builds each of the three message tables only while it is still null, so repeated calls cost
     * nothing and never replace an array that is already set. Entries start with "1.", "2." or
     * "3.", which marks the slot of a composed bulletin each table supplies.
     */
    private void loadMessages() {
        // Each table has its own null check, so a table set back to null is rebuilt alone and the
        // other two are left untouched.
        if (dialogLines == null) {
            dialogLines = new String[]{
                    "早间新闻1.足彩开奖！你还在等什么？心动不如行动，赶快去购买吧！",
                    "早间新闻1.足彩开奖！恭喜您！您投注的奖金获得了翻倍的奖励！",
                    "早间新闻1.足彩开奖！很遗憾！您没能猜对获胜的球队，大奖与您擦肩而过。"
            };
        }
        if (middles == null) {
            middles = new String[]{
                    "2.专家提醒：垃圾有可能致癌，老年人、儿童及体质虚弱者宜远离。",
                    "2.常吃汉堡影响健康，专家表示担忧。",
                    "2.专家呼吁：常吃中餐有利于身体健康。",
                    "2.近日传出狂牛病病肉流入小城，卫生监管部门提醒居民少吃西餐。",
                    "2.虫害来袭，城市中部分绿化树木已受虫灾，专家提醒居民注意防虫。",
                    "2.城北路昨天井盖遭窃，警方已展开调查，提醒居民路上小心。",
                    "2.城北路昨天井盖遭窃，警方已展开调查，提醒居民路上小心。",
                    "2.城南路昨天井盖遭窃，警方已展开调查，提醒居民路上小心。",
                    "2.城西路昨天井盖遭窃，警方已展开调查，提醒居民路上小心。",
                    "2.城东路昨天井盖遭窃，警方已展开调查，提醒居民路上小心。",
                    "2.工商部门在自动贩售机查出部分假酒，提醒广大居民注意鉴别。",
                    "2.寒流近日登陆我城，望广大市民做好防寒准备。",
                    "2.警方郑重声明：城西别墅区已安装卫星防盗系统，该区域安全指数为城市最高。"
            };
        }
        if (helpLines == null) {
            helpLines = new String[]{
                    "3.城北新楼盘超低价发售，市民疯狂抢购！",
                    "3.专家呼吁：城北垃圾场不宜居住，珍惜生命，远离垃圾。",
                    "3.“城北地产”近日宣布破产，据传与某专家有关。",
                    "3.“城北地产”老板状告某专家，称其散布谣言。",
                    "3.“一间大酒店”扩建工程今日公开招标。",
                    "3.燃油价格上涨，全城车主步行上班。",
                    "3.宝驴汽车成功登陆小城，其负责人称将赞助城市公安部门十辆轿车。",
                    "3.新一代越野汽车问世：陡路健步如飞，平路寸步难行。",
                    "3.轻信网络彩票预测，男子一夜被骗万元。",
                    "3.昨日城中某居民得知中得500万头奖心脏病突发，今日已不幸辞世。",
                    "3.资深博彩人员透露：博彩有猫腻，投资须谨慎。",
                    "3.城北老乞丐爆出惊天内幕，称自己是丐帮八十八代帮主麾下九袋长老！",
                    "3.明星签名售书，引发粉丝骚乱。",
                    "3.据悉国际著名功夫女星成凤近日被人发现在“摇啊摇酒吧”买醉。",
                    "3.近日空气质量上升，专家称与油价上涨有关。",
                    "3.高科技垃圾桶昨日亮相小城，众市民争相试用。",
                    "3.高倍镜头今日开始发售，有关人士称此物为狗仔必备。",
                    "3.最新太阳能手电筒研制成功，只需光照就可发光令人称奇。",
                    "3.偷拍记者泣血自曝：治安黑幕，记者拘留所遭毒打。",
                    "3.城北树木盗砍滥伐严重，有关部门仍未表态。",
                    "3.工商部门在自动贩售机查出部分假酒，提醒广大居民注意鉴别。"
            };
        }
    }

}
