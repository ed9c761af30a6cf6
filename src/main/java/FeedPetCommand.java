final class FeedPetCommand implements Action {
	final InventoryPanel screen;
	private final int foodType;

	 FeedPetCommand(InventoryPanel screen, int foodType)
	{
	 this.screen = screen;
	 this.foodType = foodType;
	}

	/**
	 * Resolves the selected row to an item, then asks for confirmation before feeding it.
	 */
	public final void execute() {
	  screen.closeMenu();
	  if (InventoryPanel.isBusy(screen))
	    return;

	  Item food = null;
	  int count = 0;

	  // A type of -1 means the rows map straight onto the world item list.
	  if (this.foodType != -1) {
	    int size = GameCharacter.bagItems.size();

	    // pick the n-th item of the requested type, n being the selected row
	    for (int i = 0; i < size; i++) {
	      Item candidate = (Item)GameCharacter.bagItems.elementAt(i);

	      if (Resources.getItemTemplate(candidate.templateId).category != this.foodType)
	        continue;
	      if (count == this.screen.selectedIndex) {
	        food = candidate;
	        break;
	      }
	      count++;
	    }
	  }
	  else
	  {
	    food = (Item)GameCharacter.bagItems.elementAt(this.screen.selectedIndex);
	  }

	  // If no item of the type reaches the selected row, food stays null and this throws.
	  SkillInfo itemInfo = Resources.getItemTemplate(food.templateId);

	  GameCanvas.showConfirm("Bạn có muốn cho thú cưng ăn vật phẩm này không?", new FeedPetConfirmCommand(this, itemInfo, food));
	}
	}
